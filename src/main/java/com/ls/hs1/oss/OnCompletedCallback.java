/*
 * Receives OSSManager results; both methods are no-ops unless the caller overrides them.
 */
package com.ls.hs1.oss;

public interface OnCompletedCallback<T> {
    default void onSuccess(T result) {
    }

    default void onFailure(String code, String message) {
    }
}
