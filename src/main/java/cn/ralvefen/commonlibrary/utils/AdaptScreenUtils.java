package cn.ralvefen.commonlibrary.utils;

import android.content.Context;

/**
 * Screen unit conversion.
 */
public class AdaptScreenUtils {

    /**
     * dp to pixels, rounded as ScreenUtil.dip2px does.
     */
    public static int dip2px(Context context, float dpValue) {
        return ScreenUtil.dip2px(context, dpValue);
    }
}
