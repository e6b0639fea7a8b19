/*
 * Callback for one command's outcome; overriding failure handling is optional, and by default it
 * does nothing.
 */
package com.ls.hs1.Iface;

public interface CommandListener {
    void onSuccess();

    default void onFail(String reason) {

    }
}
