/*
 * Sends requests to the host through HostRemoteControlManager and routes the returned property
 * data into DeviceManager. Each request is a map whose functionName selects the host function.
 * call adds accessId and deviceId when device info is present, serializes the map to JSON and
 * relays the host's result to an optional IPluginCallback. initPlugin stores device info from the
 * launch Bundle, then registers property listeners and queries current properties; both paths hand
 * any returned data to DeviceManager.analyzeModel. call only logs when the remote service is
 * unbound, so binding through bindRemoteService is not enforced here.
 */
package com.ls.hs1.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlManager;
import com.huawei.smarthome.plugin.communicate.ICallback;
import com.ls.hs1.bean.DeviceInfoBean;
import com.ls.hs1.bean.OssDataBean;
import com.ls.hs1.utils.LogUtil;

import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class PluginManager {
    public static final String payload = "payload";
    /**
     * Key for the service id in a request map. The parameter of the same name in getDeviceProperty
     * hides this field, which is why that method qualifies it with the class name.
     */
    public static final String serviceId = "serviceId";
    public static final String ACCESS_ID_KEY = "accessId";
    public static final String DEVICE_ID_KEY = "deviceId";
    public static final String FUNCTION_NAME_KEY = "functionName";
    private static final String TAG = "PluginManager";

    static PluginManager pluginManager;

    //实时上报设备属性
    public static String addDeviceProfileListener = "addDeviceProfileListener";

    //下发设备指令
    public static String sendCommand = "sendCommand";

    //获取设备固件最新版本信息
    public static String getDeviceFirmwareUpdateInfo = "getDeviceFirmwareUpdateInfo";

    //查询设备属性
    public static String getDeviceProperty = "getDeviceProperty";

    //拉起家居对应模块服务
    public static String openHostView = "openHostView";

    //设置名称
    public static String setDeviceName = "setDeviceName";

    //获取名称
    public static String getDeviceName = "getDeviceName";

    public static String deleteDevice = "deleteDevice";

    public static PluginManager getInstance() {
        if (pluginManager == null) {
            synchronized (PluginManager.class) {
                if (pluginManager == null) {
                    pluginManager = new PluginManager();
                }
            }
        }
        return pluginManager;
    }

    /**
     * Serializes the Bundle by reflection with a Gson that skips final, transient and static
     * fields, reads the JSON back as DeviceInfoBean and stores the bean returned by getmMap. A
     * null bundle returns at once and skips the listener registration and the queries as well.
     */
    public void initPlugin(Context context, Bundle bundle) {
        if (bundle == null) return;
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithModifiers(
                Modifier.FINAL,
                Modifier.TRANSIENT,
                Modifier.STATIC);
        Gson gson = builder.create();
        String bundleStr = gson.toJson(bundle);
        LogUtil.e(TAG, bundleStr);
        DeviceManager.getInstance().setDeviceInfoBean(gson.fromJson(bundleStr, DeviceInfoBean.class).getmMap());
        //oss初始化
        OssDataBean ossSNBean = OssDataBean.initDataBean();
        OssDataBean.iniOssSN(ossSNBean);
        OssDataBean.initOssMode(ossSNBean);
        LogUtil.e(TAG, gson.toJson(DeviceManager.getInstance().getDeviceInfoBean()));
        //初始化部分数据
        getInstance().addDeviceProfileListener(context);
        getInstance().getDeviceProperty(context);
    }

    /****************************************   设备属性实时上报服务 *****************************************/

    public void addDeviceProfileListener(Context context) {
        // Sends one registration request per service id, fourteen in all. Each success that
        // carries data is parsed as a Map and passed to analyzeModel.
        String[] keyList = {"commonFaultDetection", "deviceStatus", "areaSetting",
                "path", "mapService", "cleanRecord",
                "edgeElement", "hepaElement", "rollElement",
                "sensorElement", "musicPackage", "scheduleService","ossSN","mapData"};
        for (int i = 0; i < keyList.length; i++) {
            addDeviceProfileListener(context, keyList[i]);
        }
    }

    public void addDeviceProfileListener(Context context, String serviceIdval) {
        Map<String, Object> map = new HashMap<>();
        map.put(FUNCTION_NAME_KEY, addDeviceProfileListener);
        map.put(serviceId, serviceIdval);
        // Only onSuccess is overridden. Failures reach the interface's empty default after call
        // has logged them.
        call(map, new IPluginCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                //服务注册时推送实时数据
                if (!TextUtils.isEmpty(data)) {
                    //解析数据
                    Map<String, Object> dataMap = DeviceManager.getInstance().getGson().fromJson(data, Map.class);
                    DeviceManager.getInstance().analyzeModel(dataMap);
                }
                LogUtil.e(TAG, "addDeviceProfileListener" + msg + "---" + data);
            }
        });
    }


    /****************************************   设备下发服务 *****************************************/

    /**
     * 下发命令
     *
     * @param data payload
     */
    public void sendCommand(Context context, Map<String, Object> data, IPluginCallback callback) {
        // Writes into the caller's map, so that map must be mutable; call then adds the access and
        // device ids to the same map before sending.
        data.put(FUNCTION_NAME_KEY, sendCommand);
        call(data, callback);
    }

    /****************************************   属性查询服务 *****************************************/

    /**
     * 查询属性 获取所有数据
     */
    public void getDeviceProperty(Context context) {
        //设备信息
        getDeviceInfo(context);
        //预约
        scheduleServiceProperty(context);
        //语言模块
        getVoiceProperty(context);
    }

    private void getDeviceInfo(Context context) {
        // Each id goes out as its own request with no caller callback, so the results reach the
        // app only through analyzeModel.
        String[] keyList = {"deviceStatus", "ossSN", "cleanRecord"};
        for (int i = 0; i < keyList.length; i++) {
            getDeviceProperty(context, keyList[i], null);
        }

    }

    private void getConsumablesProperty(Context context) {
        String[] keyList = {"edgeElement", "hepaElement", "rollElement", "sensorElement"};
        for (int i = 0; i < keyList.length; i++) {
            getDeviceProperty(context, keyList[i], null);
        }
    }

    public void scheduleServiceProperty(Context context) {
        getDeviceProperty(context, "scheduleService", null);
    }

    /**
     * 语言模块
     */
    public void getVoiceProperty(Context context) {
        getDeviceProperty(context, "musicPackage", null);
    }


    /**
     * 版本更新检测
     */
    public void getUpdateVersion(Context context, PluginManager.IPluginCallback iPluginCallback) {
        // Sends no service id. The host's reply goes straight to the given callback and does not
        // pass through analyzeModel.
        Map<String, Object> map = new HashMap<>();
        map.put(FUNCTION_NAME_KEY, getDeviceFirmwareUpdateInfo);
        call(map, iPluginCallback);
    }

    /**
     * 根据  serviceId 查询属性
     */
    public void getDeviceProperty(Context context, String serviceId, IPluginCallback iPluginCallback) {
        // Returned data is passed to analyzeModel first, inside the same success callback, before
        // the caller's onSuccess runs. The caller therefore sees DeviceManager already updated
        // with this reply.
        Map<String, Object> map = new HashMap<>();
        map.put(FUNCTION_NAME_KEY, getDeviceProperty);
        map.put(PluginManager.serviceId, serviceId);
        call(map, new IPluginCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                if (!TextUtils.isEmpty(data)) {
                    //解析数据
                    Map<String, Object> dataMap = DeviceManager.getInstance().getGson().fromJson(data, Map.class);
                    DeviceManager.getInstance().analyzeModel(dataMap);
                }
                LogUtil.e(TAG, "getDeviceProperty " + serviceId + "  onSuccess" + "---" + code + "----" + msg + "----" + data);
                if (iPluginCallback != null) {
                    iPluginCallback.onSuccess(code, msg, data);
                }
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                LogUtil.e(TAG, serviceId + " onFailure---" + code + "----" + msg + "----" + data);
                if (iPluginCallback != null) {
                    iPluginCallback.onFailure(code, msg, data);
                }
            }
        });
    }

    public void openHostView(int targetView) {
        Map<String, Object> map = new HashMap<>();
        map.put(FUNCTION_NAME_KEY, openHostView);
        map.put("targetView", targetView);
        // No callback is passed, so the host's result is only logged inside call.
        map.put("data", DeviceManager.getInstance().getDeviceId());
        call(map, null);
    }

    /*连接服务  */
    public void bindRemoteService(Context context) {
        // Results are only logged. Nothing here records whether binding succeeded; call asks the
        // manager's isBind instead.
        HostRemoteControlManager.getInstance().bindRemoteService(context, new ICallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                LogUtil.e(TAG, " bindRemoteService onSuccess" + "---" + code + "----" + msg + "----" + data);
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                LogUtil.e(TAG, " bindRemoteService onFailure---" + code + "----" + msg + "----" + data);
            }
        });
    }

    /*断开服务*/
    public void unbindRemoteService(Context context) {
        HostRemoteControlManager.getInstance().unbindRemoteService(context);
    }

    /**
     * 发送数据
     */
    public void call(final Map<String, Object> paramsMap, IPluginCallback callback) {
        // An unbound service is logged, but the command is still passed on to the host manager.
        if (!HostRemoteControlManager.getInstance().isBind()) {
            LogUtil.e(TAG, "未绑定ALDL服务");
        }
        // A null map sends nothing, and the callback is never invoked.
        if (paramsMap == null) return;
        // The ids are added only once device info has been set or created. Before that, the
        // request goes out without them.
        if (DeviceManager.getInstance().isNoNullDevice()) {
            paramsMap.put(ACCESS_ID_KEY, DeviceManager.getInstance().getDeviceInfoBean().getAccessId());
            paramsMap.put(DEVICE_ID_KEY, DeviceManager.getInstance().getDeviceInfoBean().getDeviceId());
        }
        String command = new Gson().toJson(paramsMap);
        LogUtil.e(TAG, "执行指令：" + command);
        // Adapts the host's ICallback results to IPluginCallback. With a null callback the results
        // are only logged.
        HostRemoteControlManager.getInstance().call(command, new ICallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                LogUtil.e(TAG, "onSuccess" + "---" + code + "----" + msg + "----" + data);
                if (callback != null) {
                    callback.onSuccess(code, msg, data);
                }
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                LogUtil.e(TAG, "onFailure" + "---" + code + "----" + msg + "----" + data);
                LogUtil.e(TAG, "onFailure " + code);
                if (callback != null) {
                    callback.onFailure(code, msg, data);
                }
            }
        });
    }

    public static final int OFFLINE_CODE = -2008;

    /**
     * Callback for host replies. onFailure has an empty default, so listeners that only care about
     * data can implement onSuccess alone.
     */
    public interface IPluginCallback {
        void onSuccess(int code, String msg, String data);

        default void onFailure(int code, String msg, String data) {

        }
    }
}
