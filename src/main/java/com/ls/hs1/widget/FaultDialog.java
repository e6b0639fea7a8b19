/*
 * Shows one message with an OK button that only dismisses the dialog. The constructor places the
 * window by device: bottom-end with ScreenUtil-computed attributes on a landscape pad, centered on
 * a portrait pad, and at the bottom on a phone. It then inflates the layout, sets the message, and
 * installs show and dismiss listeners. These listeners raise the background dim to 0.2 and clear
 * it to 0. setValue can replace the message later.
 */
package com.ls.hs1.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.utils.DialogUtil;
import cn.ralvefen.commonlibrary.utils.ScreenUtil;

import com.ls.hs1.R;
import com.ls.hs1.utils.LogUtil;

public class FaultDialog extends Dialog {

    TextView mTvTitle;

    public FaultDialog(Context context, String title) {
        super(context, R.style.CommonDialogStyle);
        DialogUtil.adjustDialogLayout(this, true, false);
        // Both the pad and the landscape checks come from ScreenUtil. Only the landscape-pad
        // branch sets the window gravity and attributes directly rather than through DialogUtil.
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
        setContentView(R.layout.dialog_fault);
        DialogUtil.setDialogRootWidth(getContext(), findViewById(R.id.layout_root));
        // Found once here, so setValue works at any time after construction.
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText(title);
        // OK reports nothing to the caller; it only dismisses.
        findViewById(R.id.btn_ok).setOnClickListener(view -> dismiss());
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setBackgroundDimAmount(0);
            }
        });
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                setBackgroundDimAmount(0.2f);
            }
        });
    }
    /**
     * Any exception, such as a null window, is swallowed, so a failed dim change is skipped
     * silently instead of crashing show or dismiss.
     */
    private void setBackgroundDimAmount(float dimAmount){
        try {
            Window window = this.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            window.setAttributes(params);
        } catch (Exception e) {
        }
    }
    public void setValue(String value) {
        mTvTitle.setText(value);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Window window = getWindow();
        // Force a layout pass if the window has not been measured yet
        if (hasFocus && window != null) {
            View decorView = window.getDecorView();
            if (decorView.getHeight() == 0 || decorView.getWidth() == 0) {
                decorView.requestLayout();
            }
        }
    }
}
