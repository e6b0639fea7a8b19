/*
 * Sets up the Android status bar through the ImmersionBar library for the screen whose Context is
 * passed in. Each setter casts that Context to Activity, builds a fresh ImmersionBar chain and
 * ends it with init(). From API 23 up the caller's color and text shade are used, while most
 * older-version branches fall back to a black bar or do nothing. getStatusBarHeight reads the
 * system bar height for setStatusBarViewHeight, which sizes a placeholder view to match.
 */
package com.ls.hs1.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import cn.ralvefen.commonlibrary.utils.ScreenUtil;

import com.gyf.immersionbar.ImmersionBar;
import com.ls.hs1.R;

public class TitleBarUtil {

    /**
     * ***设置沉浸式标题栏的高度
     */
    public static void setStatusBarViewHeight(Context activity, View statusBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Uses LinearLayout params, so the view is expected to sit in a LinearLayout; below
            // API 23 the view keeps its current size.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            statusBar.setLayoutParams(params);
        }
    }

    /**
     * 通过反射的方式获取state 的高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = -1;
        try {
            // Reads the resource id of the system status_bar_height dimension by reflection; any
            // failure in this chain returns the fallback from ScreenUtil.dip2px(context, 40.0f).
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
            return ScreenUtil.dip2px(context, 40.0f);
        }
        if (statusBarHeight == -1) {
            return ScreenUtil.dip2px(context, 40.0f);
        } else {
            return statusBarHeight;
        }
    }

    public static void setStatusBar(Context context, boolean isFlag, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Pre-M branches pass R.color ids to statusBarColor in the same way, so color is taken
            // as a color resource id; below API 19 nothing is set.
            ImmersionBar.with((Activity) context).fitsSystemWindows(true).statusBarColor(color).statusBarDarkFont(isFlag).init();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ImmersionBar.with((Activity) context).fitsSystemWindows(true).statusBarColor(R.color.black).init();
        }
    }

    /**
     * 設置狀態欄的背景顔色和文字顔色
     * isflag==true為黑色
     * 隨着系統主題而變
     * isflag==false為白色
     */
    public static void setStatusBar(Context context, int color, boolean isflag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // In night mode the dark-font flag is forced false whatever isflag says; below API 23
            // nothing is set.
            ImmersionBar.with((Activity) context).statusBarColor(color).fitsSystemWindows(true).statusBarDarkFont(isDrak(context)?false:isflag, 0.0f).init();
        }
    }

    /**
     * 判断是否为暗黑主题会
     */
    public static boolean isDrak(Context context) {
        // True only when the night bits of uiMode equal UI_MODE_NIGHT_YES; the "no" and
        // "undefined" values both give false.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }


    /**
     * 不随着系统主题而变
     */
    public static void setStatusBar(Context context, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Leaves the text shade as it is, so it does not follow the system theme.
            ImmersionBar.with((Activity) context).fitsSystemWindows(true).statusBarColor(color).init();
        }
    }

    /**
     * 颜色固定为@color/color_theme
     */
    public static void setStatusBar(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The caller cannot pick a color here; it is always R.color.color_theme.
            ImmersionBar.with((Activity) context).fitsSystemWindows(true).statusBarColor(R.color.color_theme).init();
        }
    }




    public static void setKeyboardEnableStatusBar(Context context, int color, boolean isFlag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Turns on ImmersionBar's keyboard handling; before API 23 the bar is black with light
            // text.
            ImmersionBar.with((Activity) context).statusBarColor(color).statusBarDarkFont(isFlag).keyboardEnable(true, 36).init();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ImmersionBar.with((Activity) context).statusBarColor(R.color.black).keyboardEnable(true, 36).statusBarDarkFont(false).init();
        }
    }

    /**
     * @param context        上下文
     * @param titlebar       标题栏控件
     * @param statuscolor    状态栏的背景颜色
     * @param isflag         状态栏文字颜色是否为黑色
     */
    public static void setTransparencyStatusBar(Context context, View titlebar, int statuscolor, boolean isflag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity activity = (Activity) context;

            // The bar is made transparent and fitsSystemWindows(false) lets the layout extend
            // under it, so setTitleBar is then applied to titlebar.
            ImmersionBar.with(activity).statusBarDarkFont(isflag).statusBarColor(statuscolor).transparentStatusBar().fitsSystemWindows(false).init();
            ImmersionBar.setTitleBar(activity, titlebar);

        } else {
            ImmersionBar.with((Activity) context).fitsSystemWindows(true).statusBarColor(R.color.black).init();
        }
    }

    public static void setTitleBar(Context context, View view) {
        // Below API 23 the view is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            ImmersionBar.setTitleBar((Activity) context, view);

        }
    }

    public static void setTransparencyStatusBar(Context context, boolean isflag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Same transparent setup as the four-argument overload, with no title bar view to
            // adjust.
            ImmersionBar.with((Activity) context).statusBarDarkFont(isflag).transparentStatusBar().fitsSystemWindows(false).init();
        } else {
            ImmersionBar.with((Activity) context).fitsSystemWindows(true).statusBarColor(R.color.black).init();
        }
    }




    public static void setStatusTextColor(Context context, boolean isFlag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with((Activity) context).statusBarDarkFont(isFlag).init();
        } else {

            // Before API 23 isFlag is ignored and only the default chain is applied.
            ImmersionBar.with((Activity) context).init();
        }
    }
    public static void setTransparencyStatusBar(Context context, boolean isflag,boolean isFlag2) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // isFlag2 chooses whether the layout fits the system windows or draws under the
            // transparent bar.
            ImmersionBar.with((Activity) context).statusBarDarkFont(isflag).transparentStatusBar().fitsSystemWindows(isFlag2).init();
        } else {
            ImmersionBar.with((Activity) context).fitsSystemWindows(true).statusBarColor(R.color.black).init();
        }
    }

    public static void setTransparencyStatusBar(Context context, int statuscolor) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Text is always light here, and below API 23 nothing is set.
            ImmersionBar.with((Activity) context).fitsSystemWindows(false).statusBarColor(statuscolor).statusBarDarkFont(false).init();
        }

    }


}
