package com.ls.hs1;

import android.app.Application;

import cn.ralvefen.commonlibrary.utils.PrefUtil;
import cn.ralvefen.commonlibrary.utils.toast.ToastUtils;

import com.ls.hs1.manager.PluginManager;

/**
 * Application of the plug-in. Keeps the instance for code without a Context, sets up the shared
 * helpers and binds the host's remote service that PluginManager calls go through.
 */
public class MyApplication extends Application {

    private static Application application;

    public static Application getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        PrefUtil.getDefault(this);
        ToastUtils.init(this);
        PluginManager.getInstance().bindRemoteService(this);
    }
}
