package com.ls.hs1.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a caller-owned list. Subclasses give the item layout and the holder, and
 * bind in onBindViewHolder; taps on a whole item go to the OnItemClickListener.
 * <p>
 * setNewData keeps the caller's list itself, not a copy, so a screen that changes that list in
 * place and calls notifyDataSetChanged shows the change.
 */
public abstract class SimpleRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private List<T> mData = new ArrayList<>();
    private OnItemClickListener<VH> mOnItemClickListener;

    public SimpleRecyclerAdapter() {
    }

    /**
     * Builds the holder for an item view inflated from getItemLayoutId(viewType).
     */
    public abstract VH createViewHolderInstance(View itemView, int viewType);

    @LayoutRes
    public abstract int getItemLayoutId(int viewType);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        final VH holder = createViewHolderInstance(itemView, viewType);
        // The position is read at tap time, so a recycled holder reports the row it shows now.
        // A tap while the row is being removed (NO_POSITION) is dropped.
        itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(parent, holder, position);
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * The list the adapter shows: the one last given to setNewData.
     */
    public List<T> getData() {
        return mData;
    }

    /**
     * Shows the given list itself (null becomes an empty list) and redraws every row.
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<VH> listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener<VH> {
        void onItemClick(ViewGroup parent, VH holder, int position);
    }
}
