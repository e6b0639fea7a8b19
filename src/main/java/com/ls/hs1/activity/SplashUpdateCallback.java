/*
 * Handles the update-version reply for SplashActivity. It parses the result into an
 * UpgradeInfoBean and, when isUpdate accepts the error code and the device is not shared, shows an
 * OtaUpdataDialog on the main thread.
 */
package com.ls.hs1.activity;

import com.google.gson.Gson;
import com.ls.hs1.R;
import com.ls.hs1.bean.UpgradeInfoBean;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.manager.PluginManager;
import com.ls.hs1.utils.LogUtil;
import com.ls.hs1.widget.OtaUpdataDialog;

public class SplashUpdateCallback implements PluginManager.IPluginCallback {

    SplashActivity activity;

    public SplashUpdateCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int errorCode, String errorMsg, String result) {
        LogUtil.e("SplashActivity", "getUpdateVersion" + errorCode + "---" + result);
        // Gson returns null for a null result, and the bean null check below covers that case.
        UpgradeInfoBean bean = DeviceManager.getInstance().getGson().fromJson(result, UpgradeInfoBean.class);
        LogUtil.e("SplashActivity", "getUpdateVersion " + new Gson().toJson(bean));
        if (bean != null && bean.isUpdate(errorCode)) {
            if (!DeviceManager.getInstance().getDeviceInfoBean().isShareDevice()) {
                LogUtil.e("SplashActivity", "getUpdateVersion 我进来了");
                bean.setCurrentVersion(bean.getVersion());
                bean.setDesc(bean.getUpdateIntroduction());
                // runOnUiThread moves dialog creation onto the main thread; the dialog is stored
                // on the activity as otaUpdataDialog.
                activity.runOnUiThread(() -> {
                    activity.otaUpdataDialog = new OtaUpdataDialog(activity, activity
                            .getString(R.string.New_version_available_update_now),
                            activity.devId, bean, true, new SplashUpdateDialogListener(this));
                    LogUtil.e("SplashActivity", "getUpdateVersion 我显示了");
                    activity.otaUpdataDialog.show();
                });
            }
        }
    }
}
