/*
 * Gives every row the same inflated layout and a plain BaseViewHolder, then binds each row by
 * looking up its item from the adapter's list and handing holder, item and position to
 * convertViewHolder.
 */
package com.ls.hs1.base.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * SimpleRecyclerAdapter with one item layout and BaseViewHolder: subclasses only fill the views
 * of one item in convertViewHolder.
 */
public abstract class RvCommonAdapter<T, VH extends BaseViewHolder> extends SimpleRecyclerAdapter<T, VH> {

    protected Context mContext;
    private final int mLayoutId;

    public RvCommonAdapter(Context context, @LayoutRes int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    public abstract void convertViewHolder(VH holder, T item, int position);

    @Override
    public int getItemLayoutId(int viewType) {
        // viewType is ignored, so every row inflates this one layout.
        return mLayoutId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH createViewHolderInstance(View itemView, int viewType) {
        // The holder is always a plain BaseViewHolder, whatever type VH names.
        return (VH) new BaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        convertViewHolder(holder, getItem(position), position);
    }
}
