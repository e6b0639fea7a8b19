/*
 * Dialog fragment that builds an untitled dialog that closes on an outside tap. Phones show it
 * full width at the bottom, pads in portrait show it centered, and pads in landscape anchor it
 * bottom-end. onResume then clears the background and, on a phone or a pad in portrait, sets a
 * slide animation with full-width, wrap-height layout. On dismiss the dim amount is reset to zero.
 */
package com.ls.hs1.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import cn.ralvefen.commonlibrary.utils.ScreenUtil;

import com.ls.hs1.R;
import com.ls.hs1.utils.LogUtil;

public class BaseDialogFragment extends DialogFragment {

    /**
     * Set only in the pad-landscape branch of onCreateDialog; it stays 0 in every other case.
     */
    protected int heightPixels;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 设置Content前设定
        Dialog mDialog = new Dialog(getActivity(), R.style.BottomDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (ScreenUtil.isPad(getContext())){
            if (ScreenUtil.isPadLandscape(getActivity())){
                LogUtil.e("onCreateDialog","进来dialog设置");
                window.setGravity(Gravity.BOTTOM | Gravity.END);
                // calWindowAttribute fills lp for the side panel and returns the height that is
                // kept in heightPixels.
                heightPixels = ScreenUtil.calWindowAttribute(mDialog.getContext(), lp,false);
            }else {
                lp.gravity = Gravity.CENTER;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        } else {
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Applies the changes made to lp in whichever branch ran.
        window.setAttributes(lp);
        return mDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window dialogWindow = getDialog().getWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Phones, and pads not in landscape, get the bottom animation and full-width layout; a pad
        // in landscape keeps the size set in onCreateDialog.
        if (!ScreenUtil.isPad(getContext()) ||
                ScreenUtil.isPad(getDialog().getContext()) && !ScreenUtil.isPadLandscape(getDialog().getContext())) {
            layoutParams.windowAnimations = R.style.BottomInAndOutStyle;
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LogUtil.e("onCreateDialog", "进来dialog显示设置");
        }
        dialogWindow.setAttributes(layoutParams);
    }

    public void save() {
    }

    /**
     * DialogFragment makes itself the dialog's dismiss listener once the view is made, in place of
     * any listener set in onCreateView; the dim is reset here so that a dismiss still clears it.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        setBackgroundDimAmount(0f);
    }

    /**
     * 设置背景变暗程度，失败时忽略
     */
    protected void setBackgroundDimAmount(float dimAmount) {
        // Any exception, for example when there is no dialog yet, is swallowed, and the dim stays
        // as it was.
        try {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams param = window.getAttributes();
            param.dimAmount = dimAmount;
            window.setAttributes(param);
        } catch (Exception e) {
            //do nothing
        }
    }
}
