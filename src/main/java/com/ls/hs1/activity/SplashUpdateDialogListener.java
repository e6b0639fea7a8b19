/*
 * Selection listener given to the splash update dialog; confirm takes no action.
 */
package com.ls.hs1.activity;

import com.ls.hs1.widget.OtaUpdataDialog;

class SplashUpdateDialogListener implements OtaUpdataDialog.OnSelectListener {

    SplashUpdateCallback callback;

    SplashUpdateDialogListener(SplashUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void confirm(String result) {

    }
}
