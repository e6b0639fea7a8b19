/*
 * Base for dialogs that sit at the bottom of the screen with a light dim behind them. The
 * constructor calls init, which requests a window without a title and lets the subclass inflate
 * its content through onCreate. It then sizes and places the window by device type and ties dim
 * changes to show and dismiss. Because onCreate runs inside this constructor, a subclass
 * constructor body runs only after its views exist.
 */
package com.ls.hs1.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.ralvefen.commonlibrary.utils.DialogUtil;
import cn.ralvefen.commonlibrary.utils.ScreenUtil;

import com.ls.hs1.R;

/**=====================
 *     description: 底部Dialog基类
 *=====================
 */
public abstract class BottomDialogBase extends Dialog {

    public BottomDialogBase(Context context) {

        super(context, R.style.CommonDialogStyle);
        init();
    }

    protected void init() {
        Window window = getWindow();

        // Must come before onCreate, because Android rejects requestFeature once content has been
        // set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        onCreate();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Landscape tablets dock to the bottom end corner, portrait tablets are centered, and
        // phones span the full width at the bottom.
        if(ScreenUtil.isPad(getContext())){
            if(ScreenUtil.isPadLandscape(getContext())){
                //横屏平板
                getWindow().setGravity(Gravity.END|Gravity.BOTTOM);
                ScreenUtil.calWindowAttribute(getContext(),getWindow().getAttributes(),true);
                LogUtil.e("initDialog","进入dialog设置");
            }else {
                //竖屏平板
                DialogUtil.setGravity(this, Gravity.CENTER);
            }
        }else {
            layoutParams.gravity = Gravity.BOTTOM;
        }
        window.setAttributes(layoutParams);

        //透明度调整
        setBackgroundDimAmount(0.2f);
        // The dim drops to 0 on dismiss and returns to 0.2 on each show, so a dialog that is shown
        // again dims again.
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
     * 设置背景透明度
     *
     * @param alpha 0为透明，1则为不透明
     */
    private void setBackgroundDimAmount(float alpha) {
        try {
            Window w = getWindow();
            WindowManager.LayoutParams params = w.getAttributes();
            params.dimAmount = alpha;
            w.setAttributes(params);
        } catch (Exception ignore) {
        }
    }

    protected abstract void onCreate();
}
