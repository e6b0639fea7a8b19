/*
 * Optional refresh and dialog callbacks for views; each defaults to doing nothing.
 */
package com.ls.hs1.base;

public interface IBaseView {

    default void startRefresh() {

    }

    default void finishRefresh() {

    }

    default void showDialog() {

    }

    default void hideDialog() {

    }
}
