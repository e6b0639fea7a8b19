/*
 * Assigns ModifyNameActivity's name field, title bar and clear icon from views found by id. It
 * routes clicks on the clear icon and the modify button to onViewClick through debouncing
 * listeners. unbind nulls the fields and detaches both listeners, and it may run only once.
 */
package com.ls.hs1.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.R;

public class ModifyNameActivity_ViewBinding implements Unbinder {
    private ModifyNameActivity target;

    /**
     * These references are kept so that unbind can remove the click listeners it set.
     */
    private View viewIvDelete;
    private View viewBtnModify;

    public ModifyNameActivity_ViewBinding(ModifyNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ModifyNameActivity_ViewBinding(final ModifyNameActivity target, View source) {
        this.target = target;

        View view;
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
        // iv_delete is both a field and a click target, so it is looked up once as a plain View
        // and then cast for the field.
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClick'");
        target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
        viewIvDelete = view;
        // ButterKnife's DebouncingOnClickListener drops repeated clicks that arrive in quick
        // succession before they reach onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // btn_modify has no field; it is looked up only to attach the click listener.
        view = Utils.findRequiredView(source, R.id.btn_modify, "method 'onViewClick'");
        viewBtnModify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

    }

    @Override
    public void unbind() {
        ModifyNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtName = null;
        target.mTitleBar = null;
        target.mIvDelete = null;

        // Setting the listeners to null stops the views from holding the anonymous listeners,
        // which reference the activity.
        viewIvDelete.setOnClickListener(null);
        viewIvDelete = null;
        viewBtnModify.setOnClickListener(null);
        viewBtnModify = null;
    }
}
