/*
 * Static helpers that measure the display and, on large screens in landscape, turn an activity's
 * window into a floating side panel. isPad caches its verdict in the static pad field.
 * isPadLandscape combines that verdict with the current orientation and rewrites the static
 * isPadLandscape flag on every call. setWindowInfo and setActivityRoundRect only act when that
 * check passes. calWindowAttribute sizes the panel to 9:16 from the screen height minus the status
 * bar and a 24dp margin, and setWindowInfo then applies gravity, size, offsets, dimming and
 * background. init must run before getStatusHeight() returns anything but zero.
 */
package cn.ralvefen.commonlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;

import cn.ralvefen.commonlibrary.R;

public class ScreenUtil {

    public static final int HALF_NUM = 1;
    /**
     * Width and height terms of the 9:16 ratio that turns the panel's content height into its
     * width; DELTA adds one pixel after the integer division.
     */
    public static final int STANDER_WIDTH = 9;
    public static final int STANDER_HEIGHT = 16;
    public static final int DELTA = 1;
    public static final String PHONE_MODEL_RVL = "RVL-AL09";

    // 适配平板 如果是平板横屏样式 边须显示24dp的空隙 则需要将边空出来
    public static final float DP_VALUE_TWENTY_FOUR = 24;

    /**
     * Dim amount written behind the panel by setWindowInfo when ifAlpha is true.
     */
    public static final float DEFAULT_VALUE = 0.2f;

    // pad横屏标准屏幕尺寸,若屏幕大小大于该值,则识别为pad横屏
    public static final float STANDARD_PAD_SIZE = 8.45f;

    /**
     * Physical display size filled by init through updateRealSize, stored portrait-first so x is
     * never greater than y.
     */
    private static final Point sRealSize = new Point();

    /**
     * Cached by init; stays 0 until init has run.
     */
    private static int sStatusHeight = 0;


    /**
     * Call once with any context to fill the cached real size and the cached status bar height.
     */
    public static void init(Context context) {
        Resources resources = context.getResources();
        updateRealSize(context);
        sStatusHeight = getStatusHeight(resources);

    }

    /**
     * Resolves the platform status_bar_height dimension directly by name; getStatusBarHeight below
     * is the variant that returns 0 when the identifier is not found.
     */
    public static int getStatusHeight(Resources resources) {
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }

    public static int getStatusBarHeight(Context mContext){

        int result = 0;

        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");

        // getIdentifier returns 0 for an unknown name, so the result stays 0 instead of reading an
        // invalid id.
        if (resourceId > 0) {

            result = mContext.getResources().getDimensionPixelSize(resourceId);

        }
        return result;
    }

    /**
     * 获取真实的屏幕尺寸 要保证 real.y > real.x
     */
    private static void updateRealSize(Context context) {
        final WindowManager wndMgr = (WindowManager) context.
                getSystemService(Context.WINDOW_SERVICE);
        final Display display = wndMgr.getDefaultDisplay();
        try {
            // Picks how to read the full panel size by API level: reflection on the raw getters
            // for 13, reflection on getRealSize for 14 to 16, the public getRealSize from 17, and
            // getSize below 13.
            if (Build.VERSION.SDK_INT == 13) {
                final Method getRawWidth = Display.class.getMethod("getRawWidth");
                final Method getRawHeight = Display.class.getMethod("getRawHeight");

                final int rawWidth = (Integer) getRawWidth.invoke(display);
                final int rawHeight = (Integer) getRawHeight.invoke(display);

                sRealSize.set(rawWidth, rawHeight);
            } else if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
                final Method getRealSize = Display.class.getMethod("getRealSize", new Class[]{
                        Point.class
                });

                getRealSize.invoke(display, sRealSize);
            } else if (Build.VERSION.SDK_INT >= 17) {
                display.getRealSize(sRealSize);
            } else {
                display.getSize(sRealSize);
            }
        } catch (Exception e) {
            // Any reflection failure falls back to the app-visible size rather than leaving
            // sRealSize unset.
            display.getSize(sRealSize);
        }
        // 保证 x 不大于 y
        if (sRealSize.x > sRealSize.y) {
            // A 2560x1600 landscape reading becomes 1600x2560, so the stored value is the same in
            // either orientation.
            sRealSize.set(sRealSize.y, sRealSize.x);
        }
    }

    public static int getStatusHeight() {
        return sStatusHeight;
    }


    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel, e.g. 10dp at
        // density 2.75 is 27.5, plus 0.5 is 28.0, cast to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * These values follow the current orientation, unlike sRealSize.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Cached isPad verdict: -1 means not yet computed, 0 means not a pad, and any other value
     * counts as a pad.
     */
    public static int pad = -1;

    /**
     * Holds the last result written by isPadLandscape(Context), so it is only as current as the
     * most recent call.
     */
    public static boolean isPadLandscape = false;



    // 不单纯的判断是否是pad了 增加了平板横屏折叠屏设一道检测逻辑
    public static boolean isPad(Context context) {
        // Computed once per process; later calls return the cached value even after a
        // configuration change.
        if (pad == -1) {
            boolean isLayoutSizeLarge = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // Physical diagonal in inches from pixels divided by dpi on each axis, e.g.
            // 1600px/213dpi and 2560px/213dpi give about 7.5 and 12.0, a diagonal near 14.2.
            double screenInches = Math.sqrt(Math.pow(metrics.widthPixels / metrics.xdpi, 2) + Math.pow(metrics.heightPixels / metrics.ydpi, 2));
            // Either the large screen-size bucket or a diagonal of at least 7 inches counts as
            // large.
            boolean isSizeLarge = isLayoutSizeLarge || screenInches >= 7;
            if (!isSizeLarge) {
                pad = 0;
            } else {
                Log.e("isPad",isFoldDisplay(context)+"----"+isFoldUIConfig(context));
                if (isFoldDisplay(context)) {
                    pad = 2;
                }else{
                    pad = 1;
                }
                pad = 2;
            }
        }
        return pad != 0;
    }

    // 读取系统配置 config_lidControlsDisplayFold 判断是否为折叠屏
    public static boolean isFoldDisplay(Context context) {
        try {
            // Resolved by name at runtime; when the id is 0 or the lookup throws, the method
            // reports false.
            int resId = context.getResources().getIdentifier("config_lidControlsDisplayFold", "bool", "android");
            if (resId > 0) {
                return context.getResources().getBoolean(resId);
            }
        } catch (Exception e) {
        }
        return false;
    }

    // 屏幕尺寸类别是否为 large 及以上
    public static boolean isFoldUIConfig(Context context) {
        int screenSizeMask = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSizeMask >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return true;
        }
        return false;
    }


    /**
     * @param activity  需要设置的对象
     * @param ifRemoved 是否设置背景
     * @param ifAlpha 是否设置透明背景并让背景变暗
     * @param isMinWindow 是否为小窗
     * @desc 根据开关的标识决定是否设置透明背景
     */
    public static void setWindowInfo(final Activity activity,final boolean ifRemoved,final boolean ifAlpha,final boolean isMinWindow) {

        if (activity == null){
            return;
        }

        // The background is set before the landscape check, so phones and portrait pads still
        // receive it.
        if (ifRemoved) {
            setBackground(activity, ifAlpha);
        }

        // 仅在pad横屏时设置窗口
        if (!isPadLandscape(activity)){
            Log.e("ScreenUtil ","setWindowInfo 当前为竖屏");
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // Anchors the panel to the end edge, at the bottom for a mini window and at the top
        // otherwise; the x and y offsets from calWindowAttribute are measured from those edges.
        window.setGravity(Gravity.END
                | (isMinWindow ? Gravity.BOTTOM : Gravity.TOP));

        View decorView = window.getDecorView();
        if (decorView ==null){
            return;
        }
        if (ifRemoved) {
            // In landscape this replaces whatever setBackground applied above with bag_color.
            decorView.setBackgroundColor(ContextCompat.getColor(activity, R.color.bag_color));
        }

        WindowManager.LayoutParams params = window.getAttributes();
        if (params == null) {
            return;
        }

        // Writes width, x, y and, for a full window, height into params before they are applied
        // below.
        calWindowAttribute(activity, params, isMinWindow);

        // dimAmount 0.2 is set only when ifAlpha is true. The dim flag is added either way, so
        // otherwise the window's existing dimAmount applies.
        if (ifAlpha) {
            params.dimAmount = DEFAULT_VALUE;
        }
        // Edits to params reach the window only through setAttributes.
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Touching outside the panel finishes the activity.
        activity.setFinishOnTouchOutside(true);
        Log.e("ScreenUtil ","setWindowInfo 执行了" );
    }




    public static boolean isPadLandscape(Context context){

        // A null context or resources clears the flag and reports false.
        if (context == null || context.getResources() == null){
            isPadLandscape = false;
            Log.e("ScreenUtil" , "获取resource失败失败");
            return false;
        }
        Configuration config = context.getResources().getConfiguration();
        if (config == null){
            Log.e("ScreenUtil" , "获取config失败");
            isPadLandscape = false;
            return false;
        }
        int orientation =  config.orientation;
        Log.e("ScreenUtil" , "屏幕方向：" + orientation + "  手机类型：" + isPad(context));
        // Every call also rewrites the static isPadLandscape field.
        if (isPad(context) && orientation == Configuration.ORIENTATION_LANDSCAPE){
            Log.e("ScreenUtil" ,  "方向是横屏");
            isPadLandscape = true;
            return true;
        }else{
            isPadLandscape = false;
            return false;
        }
    }


    /**
     * Relies on Configuration.toString containing one of two marker substrings; any other text
     * reports false.
     */
    public static boolean isInMagicWindow(Context context){
        Configuration configuration = context.getResources().getConfiguration();
        String out = configuration.toString();
        Log.e("ScreenUtil 平行世界状态：", out + "");
        return out.contains("hwMultiwindow-magic") || out.contains("hw-magic-windows");
    }

    /**
     * Example: screen height 2560, status bar 96 and 24dp equal to 72 at density 3 give a content
     * height of 2392 and a width of 2392*9/16 + 1 = 1345 + 1 = 1346, with x = 72.
     */
    public static int calWindowAttribute(Context context ,WindowManager.LayoutParams layoutParams ,boolean isMinWindow){
        // 获取手机屏幕参数
        DisplayMetrics dis = getDisplayMetrics(context);

        // 屏幕高度
        int screenHeight = dis.heightPixels;

        // 获取状态栏高度
        int height = getStatusBarHeight(context);

        // 窗口的内容高度
        int contentHeight = screenHeight - height - dip2px(context , DP_VALUE_TWENTY_FOUR) ;

        // 窗口的宽度
        layoutParams.width = contentHeight * STANDER_WIDTH / STANDER_HEIGHT + DELTA;

        layoutParams.x = ScreenUtil.dip2px(context,DP_VALUE_TWENTY_FOUR);

        if (!isMinWindow){
            // 窗口状态就是最大化
            layoutParams.height = contentHeight;
            // The full window starts just below the status bar.
            layoutParams.y = height;
        }else{
            // 小窗 不设置高度 只设置顶部偏移
            layoutParams.y = dip2px(context,DP_VALUE_TWENTY_FOUR);
        }

        // The content height is returned even for a mini window, where it is not written into the
        // params.
        return contentHeight;
    }


    /**
     * Same width formula as calWindowAttribute without touching any LayoutParams, for callers that
     * only need the panel width.
     */
    public static int getCalWindowWidth(Context context){
        DisplayMetrics dis = getDisplayMetrics(context);
        // 屏幕高度
        int screenHeight = dis.heightPixels;

        // 获取状态栏高度
        int height = getStatusBarHeight(context);

        // 窗口的内容高度
        int contentHeight = screenHeight - height - dip2px(context , DP_VALUE_TWENTY_FOUR) ;

        // 窗口的宽度
        return contentHeight * STANDER_WIDTH / STANDER_HEIGHT + DELTA;
    }
    /**
     * Passing a float divisor keeps the division in floating point instead of truncating to an
     * int.
     */
    private static double floatDiv(int v1, float v2) {
        return v1 / v2;
    }

    /**
     * Stricter pad test than isPad: requires both the large screen-size bucket and a diagonal of
     * at least STANDARD_PAD_SIZE inches, and caches nothing.
     */
    public static boolean isPadScreen(Activity context) {
        if ((context == null) || (context.getResources() == null) || (context.getResources().getDisplayMetrics() == null)) {
            return false;
        }
        if ((context.getResources().getConfiguration() == null) || (context.getWindowManager() == null)) {
            return false;
        }
        if ((context.getWindowManager().getDefaultDisplay() == null)) {
            return false;
        }
        Display defaultDisplay = context.getWindowManager().getDefaultDisplay();
        Point dp = new Point();
        defaultDisplay.getRealSize(dp);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Log.e("Pixels:", "" + displayMetrics.widthPixels + "x" + displayMetrics.heightPixels + " dpi:" + displayMetrics.xdpi + "x" + displayMetrics.ydpi + " point:" + dp.x + "x" + dp.y);
        // Both axes are divided by the smaller dpi, and the real size includes system bars, e.g.
        // 1600x2560 at min 213dpi gives about 14.2 inches.
        float min_ppi = Math.min(displayMetrics.xdpi, displayMetrics.ydpi);
        double diagLen_width = ScreenUtil.floatDiv(dp.x, min_ppi);
        double diagLen_height = ScreenUtil.floatDiv(dp.y, min_ppi);
        double screenInches = Math.sqrt(Math.pow(diagLen_width, 2) + Math.pow(diagLen_height, 2));
        boolean isPadInchesMode = screenInches >= STANDARD_PAD_SIZE;
        Log.e("screenInches:", screenInches + "isPadInchesMode:" + isPadInchesMode);
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        boolean isPadGoogleMode = (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        Log.e("screenLayout:", screenLayout + "isPadGoogleMode:" + isPadGoogleMode);
        // The layout bucket is checked first; the inch test decides only when the bucket is large
        // or bigger.
        if (!isPadGoogleMode) {
            return false;
        }
        return isPadInchesMode;
    }

    /**
     * Matches when Build.MODEL contains the PHONE_MODEL_RVL string; an empty or null model reports
     * false.
     */
    private static boolean isNoteTenPhone() {
        String phoneModel = Build.MODEL;
        if (TextUtils.isEmpty(phoneModel)) {
            return false;
        }
        if (phoneModel.contains(PHONE_MODEL_RVL)) {
            return true;
        }
        return false;
    }




    // 是否设置的透明背景
    private static void setBackground(final Activity activity , boolean ifAlpha){
        if (activity == null){
            return;
        }
        if (ifAlpha) {
            Log.e("setBackground", "设置了透明主题" );
        }
        Window window = activity.getWindow();
        if (window == null){
            return;
        }
        // 根据参数确定是否设置透明背景
        View view = window.getDecorView();
        if (view == null){
            return;
        }

        if (ifAlpha){
            // Alpha 00 makes the decor view fully transparent.
            view.setBackgroundColor(Color.parseColor("#00000000"));
            Log.e("setBackground", "设置了透明背景" );
        }else {
            view.setBackgroundColor(ContextCompat.getColor(activity, R.color.bag_color));
        }
    }

    /**
     * Rounds the decor view's corners only for landscape pads and only when isMiniPad is true; the
     * orientation check uses the application context.
     */
    public static void setActivityRoundRect(Activity activity, boolean isMiniPad){

        Context appContext = activity.getApplicationContext();
        if (appContext == null) {
            Log.e("setActivityRoundRect", "onAttachedToWindow appContext is null");
            return;
        }

        if (!isPadLandscape(appContext)) {
            Log.e("setActivityRoundRect", "onAttachedToWindow pad not is landscape");
            return;
        }


        if (!isMiniPad) {
            Log.e("setActivityRoundRect", "onAttachedToWindow SharedPreferences value is false");
            return;
        }

        Window activityWin = activity.getWindow();
        if (activityWin == null){
            Log.e("setActivityRoundRect", "onAttachedToWindow window is null");
            return;
        }
        View decorView = activityWin.getDecorView();
        if (decorView == null){
            Log.e("setActivityRoundRect", "onAttachedToWindow decorView is null");
            return;
        }
        // The outline is computed from the view's current size and padding each time it is
        // requested, with a 24dp corner radius.
        decorView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (view == null || outline == null) {
                    return;
                }
                outline.setRoundRect(view.getPaddingLeft(), view.getPaddingTop(),
                        view.getWidth() - view.getPaddingRight(),
                        view.getHeight() - view.getPaddingBottom(),
                        dip2px(activity, DP_VALUE_TWENTY_FOUR));
            }
        });
        // Clipping makes the content itself follow the rounded outline, not just its shadow.
        decorView.setClipToOutline(true);

    }



}
