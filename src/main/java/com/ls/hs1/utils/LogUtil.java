package com.ls.hs1.utils;

import android.util.Log;

/**
 * Error-level logging.
 */
public class LogUtil {

    /**
     * A null message is logged as "null"; android.util.Log rejects null.
     */
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
