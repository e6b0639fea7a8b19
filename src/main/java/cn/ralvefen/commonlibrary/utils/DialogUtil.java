package cn.ralvefen.commonlibrary.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window and width helpers shared by the dialogs.
 */
public class DialogUtil {

    /**
     * Width in pixels given to the last dialog root by setDialogRootWidth. Views built inside
     * that dialog (the time picker) size themselves from it.
     */
    public static float rootWidth;

    /**
     * Sets the dialog window to MATCH_PARENT or WRAP_CONTENT in each direction. Only the window
     * attributes are touched, so it may run before setContentView.
     */
    public static void adjustDialogLayout(Dialog dialog, boolean matchWidth, boolean matchHeight) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = matchWidth ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = matchHeight ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public static void setGravity(Dialog dialog, int gravity) {
        dialog.getWindow().setGravity(gravity);
    }

    /**
     * Sizes the dialog's content root: the screen width on phones, the side-window width of
     * ScreenUtil.getCalWindowWidth on pads. The width is also kept in rootWidth.
     */
    public static void setDialogRootWidth(Context context, View layoutRoot) {
        int width;
        if (ScreenUtil.isPad(context)) {
            width = ScreenUtil.getCalWindowWidth(context);
        } else {
            width = ScreenUtil.getScreenWidth(context);
        }
        rootWidth = width;
        ViewGroup.LayoutParams lp = layoutRoot.getLayoutParams();
        if (lp == null) {
            // A root inflated without a parent has no layout params yet.
            lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lp.width = width;
        }
        layoutRoot.setLayoutParams(lp);
    }
}
