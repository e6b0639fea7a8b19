package cn.ralvefen.commonlibrary.utils;

import android.content.Context;

import cn.ralvefen.commonlibrary.utils.toast.ToastUtils;

/**
 * Short toast with a given context; it hands on to ToastUtils, which posts a call off the main
 * thread to it.
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        ToastUtils.show(msg);
    }
}
