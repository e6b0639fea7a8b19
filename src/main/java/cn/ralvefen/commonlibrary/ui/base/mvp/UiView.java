/*
 * Declares the calls a presenter makes on its screen without knowing the concrete activity: start
 * or finish screens, show toast messages, show or dismiss a waiting dialog, and ask whether the
 * activity is started or resumed.
 */
package cn.ralvefen.commonlibrary.ui.base.mvp;

import android.app.Activity;

import androidx.annotation.StringRes;

/**
 * What a screen offers its presenter: navigation, toasts and the waiting dialog.
 */
public interface UiView {

    Activity getActivity();

    void startActivity(Class<? extends Activity> activity);

    void startActivityForResult(Class<? extends Activity> activity, int requestCode);

    void finishActivity();

    void showToast(@StringRes int msgId);

    void showToast(String msg);

    void showOneToast(@StringRes int msgId);

    void showOneToast(String msg);

    void showWaitingDialog(String msg, boolean cancelable);

    void showWaitingDialog(@StringRes int msgId, boolean cancelable);

    /**
     * Counterpart of both showWaitingDialog overloads, whichever one opened the dialog.
     */
    void dismissWaitingDialog();

    boolean isActivityStarted();

    boolean isActivityResumed();
}
