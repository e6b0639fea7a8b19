package com.ls.hs1.activity;

import com.ls.hs1.manager.PluginManager;

/**
 * On any reply, whatever the errorCode, sets the splash click state to CLICK_NONE.
 */
class SplashClickStateCallback implements PluginManager.IPluginCallback {

    SplashActivity activity;

    SplashClickStateCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int errorCode, String errorMsg, String result) {
        activity.setClickState(activity.CLICK_NONE);
    }
}
