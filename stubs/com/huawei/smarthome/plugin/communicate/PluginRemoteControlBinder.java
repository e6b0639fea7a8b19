/*
 * Stand-in for the smart-home host app's plug-in SDK and, behind it, the robot (not served by any
 * registry). In the host this binder carries the remote-control channel between host and plug-in;
 * here it is a plain Binder that RemoteControlService returns.
 */
package com.huawei.smarthome.plugin.communicate;

import android.os.Binder;

public class PluginRemoteControlBinder extends Binder {
    public PluginRemoteControlBinder() {
    }
}
