/*
 * Stand-in for the smart-home host app's plug-in SDK and, behind it, the robot (not served by any
 * registry). The host answers every plug-in call through this callback; data is JSON.
 */
package com.huawei.smarthome.plugin.communicate;

public interface ICallback {
    void onSuccess(int code, String msg, String data);

    void onFailure(int code, String msg, String data);
}
