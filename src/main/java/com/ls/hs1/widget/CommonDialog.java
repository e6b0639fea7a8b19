/*
 * Reusable confirm/cancel dialog whose title, button texts, confirm colour, button visibility and
 * cancel behaviour are set through chained setters that return the dialog. Both constructors run
 * initDialog, which places the window by device type, binds the views and wires the buttons. Each
 * button dismisses first and then calls the listener's onClick or onCancel if a listener is set.
 * Dim is set to 0.2 at setup and in showDialog and dropped to 0 on dismiss, so a reused dialog
 * gets its dim back when shown again.
 */
package com.ls.hs1.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.utils.DialogUtil;
import cn.ralvefen.commonlibrary.utils.ScreenUtil;

import com.ls.hs1.R;
import com.ls.hs1.utils.LogUtil;

public class CommonDialog extends Dialog {

    TextView mTvTitle;
    private RegularTextView btnOk;
    private RegularTextView btnCancel;
    /**
     * May be null, since both button handlers check it before use; setOnDialogClickListener can
     * replace it at any time.
     */
    private OnClickListener onDialogClickListener;


    /**
     * Opens with no title and no listener; the layout's own title text stays until a setter
     * changes it.
     */
    public CommonDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        initDialog(null, null);
    }


    public CommonDialog(Context context, String title, OnClickListener onDialogClickListener) {
        super(context, R.style.CommonDialogStyle);
        initDialog(title, onDialogClickListener);
    }

    private void initDialog(String title, OnClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        DialogUtil.adjustDialogLayout(this, true, false);
        // Landscape tablets anchor the window at the bottom end and pass its attributes to
        // calWindowAttribute; portrait tablets center it; phones anchor it at the bottom.
        if (ScreenUtil.isPad(getContext())) {
            if (ScreenUtil.isPadLandscape(getContext())) {
                getWindow().setGravity(Gravity.END | Gravity.BOTTOM);
                ScreenUtil.calWindowAttribute(getContext(),getWindow().getAttributes(),true);
                LogUtil.e("initDialog","进入dialog设置");
            } else {
                DialogUtil.setGravity(this, Gravity.CENTER);
            }
        } else {
            DialogUtil.setGravity(this, Gravity.BOTTOM);
        }
        setContentView(R.layout.dialog_common);
        DialogUtil.setDialogRootWidth(getContext(), findViewById(R.id.layout_root));
        mTvTitle = findViewById(R.id.tv_title);
        btnOk = findViewById(R.id.btn_ok);
        btnCancel = findViewById(R.id.btn_cancel);
        setBackgroundDimAmount(0.2f);
        // A null or empty title leaves the layout's default title in place.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        // The dialog is dismissed before the callback runs, so the callback runs after this dialog
        // has closed.
        btnOk.setOnClickListener(view -> {
            dismiss();
            if (this.onDialogClickListener != null) {
                this.onDialogClickListener.onClick();
            }
        });
        btnCancel.setOnClickListener(view -> {
            dismiss();
            if (this.onDialogClickListener != null) {
                this.onDialogClickListener.onCancel();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setBackgroundDimAmount(0f);
            }
        });
    }

    /**
     * Unlike setDialogConfirmText, this applies even an empty text and does not return the dialog
     * for chaining.
     */
    public void setConfirmText(String text){
        btnOk.setText(text);
    }

    public CommonDialog setDialogTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }

        return this;
    }

    public CommonDialog setDialogTitleText(SpannableStringBuilder title) {
        if (title != null) {
            // LinkMovementMethod lets clickable spans in the title respond to taps.
            mTvTitle.setMovementMethod(LinkMovementMethod.getInstance());
            mTvTitle.setText(title);
        }

        return this;
    }

    public CommonDialog setOnDialogClickListener(OnClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;

        return this;
    }

    public CommonDialog setDialogConfirmText(String confirmText) {
        if (!TextUtils.isEmpty(confirmText)) {
            btnOk.setText(confirmText);
        }

        return this;
    }

    /**
     * Takes a colour resource id, not a colour value.
     */
    public CommonDialog setDialogConfirmColor(int confirmColorId) {
        btnOk.setTextColor(getContext().getResources().getColor(confirmColorId));

        return this;
    }

    public CommonDialog setDialogCancelText(String cancelText) {
        if (!TextUtils.isEmpty(cancelText)) {
            btnCancel.setText(cancelText);
        }

        return this;
    }

    /**
     * GONE also removes the button's space from the layout, unlike INVISIBLE.
     */
    public CommonDialog hideConfirmButton(boolean hide) {
        if (hide) {
            btnOk.setVisibility(View.GONE);
        } else {
            btnOk.setVisibility(View.VISIBLE);
        }

        return this;
    }

    public CommonDialog hideCancelButton(boolean hide) {
        if (hide) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
        }

        return this;
    }

    /**
     * Sets back-key cancel and cancel on an outside touch together to the same value.
     */
    public CommonDialog setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);

        return this;
    }

    /**
     * Does nothing if the dialog is already showing; otherwise it restores the dim that an earlier
     * dismissal set to 0.
     */
    public void showDialog() {
        if (!isShowing()) {
            setBackgroundDimAmount(0.2f);
            show();
        }
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    private void setBackgroundDimAmount(float dimAmount) {

        try {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.dimAmount = dimAmount;
            window.setAttributes(attributes);
        } catch (Exception e) {

        }
    }

    /**
     * 获得焦点时若decorView宽高为0则请求重新布局
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Window window = getWindow();
        if (hasFocus && null != window) {
            // 获取window中的decorView
            View decorView = window.getDecorView();
            if (0 == decorView.getHeight() || 0 == decorView.getWidth()) {
                // 请求重新布局
                decorView.requestLayout();
            }
        }
    }

    public interface OnClickListener {
        void onClick();
        /**
         * Default does nothing, so a listener only has to implement onClick.
         */
        default void onCancel(){};
    }

    /**
     * Exposes the confirm button for changes the setters do not cover.
     */
    public RegularTextView getBtnOk(){return btnOk;}
}
