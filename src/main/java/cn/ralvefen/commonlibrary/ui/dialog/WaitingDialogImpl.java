/*
 * Wraps an Android Dialog as a loading box whose one text view shows an optional message. Callers
 * build it with the constructor or newDialog, set a message, call show, and later call dismiss. On
 * a tablet in landscape, the window is moved to the end edge and its attributes are adjusted
 * through ScreenUtil. Setters return the same object, so calls can be chained.
 */
package cn.ralvefen.commonlibrary.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import cn.ralvefen.commonlibrary.R;
import cn.ralvefen.commonlibrary.utils.ScreenUtil;

/**
 * Description : 加载框
 */
public class WaitingDialogImpl implements WaitingDialog<Dialog> {

    private final Dialog mDialog;
    private final TextView mTvMessage;

    public WaitingDialogImpl(Context context) {
        mDialog = new Dialog(context, R.style.WaitingDialog);
        mDialog.setContentView(R.layout.dialog_waiting);
        // Both flags start off, so the box stays until dismiss is called. setCancelable can later
        // allow back-key cancel, but it still keeps outside touches from closing the box.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);

        mTvMessage = mDialog.findViewById(R.id.tv_message);

        if (ScreenUtil.isPad(context) && ScreenUtil.isPadLandscape(context)) {
            mDialog.getWindow().setGravity(Gravity.END);
            ScreenUtil.calWindowAttribute(mDialog.getContext(), mDialog.getWindow().getAttributes(), true);
        }
    }

    public static WaitingDialogImpl newDialog(Context context) {
        return new WaitingDialogImpl(context);
    }

    @Override
    public WaitingDialogImpl setMessage(@StringRes int resid) {
        // A message given by id is shown, even after an earlier empty message hid the text view.
        mTvMessage.setVisibility(View.VISIBLE);
        mTvMessage.setText(resid);
        return this;
    }

    @Override
    public WaitingDialogImpl setMessage(CharSequence charSequence) {
        // An empty string hides the text view so no blank space is left. A null value throws here,
        // because equals is called on it.
        if (charSequence.equals("")) {
            mTvMessage.setVisibility(View.GONE);
        } else {
            mTvMessage.setVisibility(View.VISIBLE);
        }
        mTvMessage.setText(charSequence);
        return this;
    }

    @Override
    public WaitingDialog setCancelable(boolean flag) {
        mDialog.setCancelable(flag);
        mDialog.setCanceledOnTouchOutside(false);
        return this;
    }

    @Override
    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public boolean isShowing() {
        return mDialog.isShowing();
    }

    @Override
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public Dialog getDialog() {
        return mDialog;
    }

}
