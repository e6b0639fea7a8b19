package com.ls.hs1.utils;

import android.os.SystemClock;

/**
 * Guards buttons against double taps.
 */
public class ClickUtils {

    /**
     * Shortest time between two taps that are let through.
     */
    private static final long MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Time of the last tap that was let through. The start value lets the first tap through.
     */
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * Returns true when the tap may go ahead, i.e. at least MIN_CLICK_DELAY_TIME ms have passed
     * since the last tap that was let through, and records it. A tap sooner than that returns
     * false and is not recorded, so it does not push the next allowed tap back.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
