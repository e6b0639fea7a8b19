package cn.ralvefen.commonlibrary.ui.dialog;

import androidx.annotation.StringRes;

/**
 * A waiting (loading) box. The setters return the dialog so calls chain as
 * setMessage(msg).setCancelable(flag).show().
 *
 * @param <D> the platform dialog behind it
 */
public interface WaitingDialog<D> {

    WaitingDialog<D> setMessage(@StringRes int resid);

    WaitingDialog<D> setMessage(CharSequence charSequence);

    WaitingDialog<D> setCancelable(boolean flag);

    void show();

    boolean isShowing();

    void dismiss();

    D getDialog();
}
