/*
 * Base presenter that holds its view through a weak reference and its context as a plain field;
 * both are set by bindingView and cleared by unbundlingView. getPresenterView returns null once
 * the view is unbound or collected. An int operation marker uses -1 to mean no operation is in
 * progress.
 */
package com.ls.hs1.base;

import android.content.Context;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePresenter<BV extends IBaseView> {
    protected Context mContext;
    /**
     * 操作项，区分不同操作
     */
    protected int operationType = -1;
    /**
     * A weak reference, so the presenter does not keep the view alive; it may become empty without
     * unbundlingView being called.
     */
    protected Reference<BV> mPresenterView;

    public void bindingView(Context context, BV view) {
        mContext = context;
        mPresenterView = new WeakReference<>(view);
    }

    /**
     * Leaves any earlier context in place.
     */
    public void bindingView(BV view) {
        mPresenterView = new WeakReference<>(view);
    }

    public void bindingView(Context context) {
        mContext = context;
    }

    protected void registerEventBus() {
        // Subclasses must pair this with unregisterEventBus.
        EventBus.getDefault().register(this);
    }

    protected void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public void unbundlingView() {
        if (mPresenterView != null) {
            mPresenterView.clear();
            mPresenterView = null;
        }
        mContext = null;
    }


    public boolean isBindingView() {
        return mPresenterView != null && mPresenterView.get() != null;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public int getOperationType() {
        return operationType;
    }

    /**
     * True for any value other than the -1 sentinel, including 0 and negative values.
     */
    public boolean isOperation() {
        return operationType != -1;
    }

    public void resetOperation() {
        operationType = -1;
    }

    /**
     * 获得绑定的view
     *
     * @return BV or null
     */
    public BV getPresenterView() {
        if (isBindingView()) {
            return mPresenterView.get();
        }
        return null;
    }

    public Context getContext() {
        return mContext;
    }
}
