/*
 * Service that returns a new PluginRemoteControlBinder from the plugin communication library to
 * each client that binds.
 */
package com.ls.hs1.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.smarthome.plugin.communicate.PluginRemoteControlBinder;

/**
 * <pre>
 *     desc   : 远程遥控进程
 * </pre>
 */
public class RemoteControlService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new PluginRemoteControlBinder();
    }
}
