/*
 * Asks the user to confirm a message and reports the choice to an OnSelectListener. Window
 * placement follows the same pad-landscape, pad-portrait and phone branches as the other dialogs
 * here. Confirm passes the currently shown text to confirm only when that text is non-empty.
 * Cancel calls cancel. The background dim is set to 0.2 in the constructor and again on each show,
 * and cleared to 0 on dismiss.
 */
package com.ls.hs1.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.utils.DialogUtil;
import cn.ralvefen.commonlibrary.utils.ScreenUtil;

import com.ls.hs1.R;
import com.ls.hs1.utils.LogUtil;

public class HintDialog extends Dialog {
    private TextView mTvTitle;
    private TextView mBtnConfirm;
    private TextView mBtnDismiss;

    /**
     * onSelectListener must not be null, because both buttons call it without a check.
     */
    public HintDialog(Context context, String value, OnSelectListener onSelectListener) {
        super(context, R.style.CommonDialogStyle);
        DialogUtil.adjustDialogLayout(this, true, false);
        if (ScreenUtil.isPad(getContext())) {
            if (ScreenUtil.isPadLandscape(getContext())) {
                getWindow().setGravity(Gravity.BOTTOM | Gravity.END);
                ScreenUtil.calWindowAttribute(getContext(), getWindow().getAttributes(), true);
                LogUtil.e("initDialog", "进入dialog设置");
            } else {
                DialogUtil.setGravity(this, Gravity.CENTER);
            }
        } else {
            DialogUtil.setGravity(this, Gravity.BOTTOM);
        }
        setContentView(R.layout.dialog_hint);
        DialogUtil.setDialogRootWidth(getContext(), findViewById(R.id.layout_root));
        mTvTitle = findViewById(R.id.tv_title);
        mBtnConfirm = findViewById(R.id.btn_ok);
        mBtnDismiss = findViewById(R.id.btn_cancel);
        mTvTitle.setText(value);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With empty text, confirm just closes and the listener hears nothing, so confirm
                // never receives an empty string. Otherwise the dialog is dismissed before confirm
                // runs.
                if (TextUtils.isEmpty(mTvTitle.getText().toString())) {
                    dismiss();
                } else {
                    dismiss();
                    onSelectListener.confirm(mTvTitle.getText().toString());
                }
            }
        });
        mBtnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel notifies first and dismisses second, the reverse of the confirm order.
                onSelectListener.cancel();
                dismiss();
            }
        });
        //设置背景灰色遮罩
        setBackgroundDimAmount(0.2f);
        //消失时清除背景遮罩
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setBackgroundDimAmount(0);
            }
        });
        //显示时恢复背景遮罩
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                setBackgroundDimAmount(0.2f);
            }
        });
    }
    /**
     * Exceptions such as a null window are caught and ignored, so dim changes fail silently.
     */
    private void setBackgroundDimAmount(float dimAmount) {
        try {
            Window window = this.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            window.setAttributes(params);
        } catch (Exception e) {

        }
    }
    /**
     * Only confirm needs an implementation, because cancel defaults to doing nothing.
     */
    public interface OnSelectListener {
        void confirm(String value);

        default void cancel() {

        }

    }

}
