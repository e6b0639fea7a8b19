/*
 * Builds device control commands as small maps and sends them through the PluginManager singleton.
 * Every working path ends in a pushCommand overload that wraps the map as payload next to a
 * serviceId and calls sendCommand with an optional callback. For example, pushCleanSwitchOn sends
 * {payload:{action:3}, serviceId:action}. The action service carries the stop, charge and switch
 * codes, startClean carries the start mode, and areaSetting carries the area flags and operations.
 */
package com.ls.hs1.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ls.hs1.Command_D800;
import com.ls.hs1.Iface.CommandListener;
import com.ls.hs1.manager.PluginManager;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : 命令推送工具类
 * </pre>
 */
public class CommandUtils {
    /**
     * @deprecated 不做任何操作
     */
    @Deprecated
    public static void pushCommand(Context context, Map<String, Object> params) {
    }

    /**
     * @deprecated 不做任何操作
     */
    @Deprecated
    public static void pushCommand(Context context, Map<String, Object> params, int any) {
    }


    /**
     * @deprecated 不做任何操作
     */
    @Deprecated
    public static void pushCommand(Context context, Map<String, Object> params, CommandListener listener) {
    }

    /**
     * @param context
     * @param params    Task 任务命令.
     * @param serviceId 服务ID
     */
    public static void pushCommand(Context context, Map<String, Object> params, String serviceId, PluginManager.IPluginCallback callback) {
        // A Map argument selects this overload over the Object one, as the more specific match;
        // both build the same envelope.
        Map<String, Object> m = new HashMap<>();
        m.put("payload", params);
        m.put("serviceId", serviceId);
        PluginManager.getInstance().sendCommand(context, m, callback);
    }

    /**
     * @param context
     * @param params    Service 服务命令.
     * @param serviceId 服务ID
     */
    public static void pushCommand(Context context, Object params, String serviceId, PluginManager.IPluginCallback callback) {
        Map<String, Object> m = new HashMap<>();
        m.put("payload", params);
        m.put("serviceId", serviceId);
        /** 调用插件SDK的sendCommand方法向服务器发送设备控制指令 */
        PluginManager.getInstance().sendCommand(context, m, callback);
    }

    /**
     * This overload and the next send with a null callback.
     */
    public static void pushCommand(Context context, Map<String, Object> params, String serviceId) {
        pushCommand(context, params, serviceId, null);
    }

    public static void pushCommand(Context context, Object params, String serviceId) {
        pushCommand(context, params, serviceId, null);
    }

    /**
     * Uses the shared action service, with the stop code from Command_D800 as the action value.
     */
    public static void pushStopTask(Context context, PluginManager.IPluginCallback callback) {
        Map<String, Object> m = new HashMap<>();
        m.put("action", Command_D800.ACTION_STOP_TASK);
        CommandUtils.pushCommand(context, m, "action", callback);
    }

    /**
     * 充电
     *
     * @param context
     */
    public static void pushCharge(Context context, int charge, PluginManager.IPluginCallback callback) {
        Map<String, Object> m = new HashMap<>();
        // charge is forwarded unchanged as the action code, so the caller chooses the value.
        m.put("action", charge);//充电
        CommandUtils.pushCommand(context, m, "action", callback);
    }

    /**
     * 关闭地图禁区功能
     *
     * @param context
     */
    public static void pushCleanSwitchOff(Context context, PluginManager.IPluginCallback callback) {
        // 2 switches the zone function off and 3, in pushCleanSwitchOn, switches it on; both go
        // through pushCleanSwtich on the action service.
        pushCleanSwtich(context, 2, callback);
    }

    public static void pushCleanSwitchOff(Context context) {
        pushCleanSwtich(context, 2, null);
    }

    /**
     * 打开地图禁区功能
     *
     * @param context
     */
    public static void pushCleanSwitchOn(Context context) {
        pushCleanSwtich(context, 3, null);
    }

    /**
     * Sends whatever action number it is given; the callers above use only 2 and 3.
     */
    public static void pushCleanSwtich(Context context, int action, PluginManager.IPluginCallback callback) {
        Map<String, Object> m = new HashMap<>();
        m.put("action", action);//打开 3 // 关闭 2 地图禁区功能
        CommandUtils.pushCommand(context, m, "action", callback);
    }

    /**
     * 开始清扫
     *
     * @param context
     */
    public static void pushCleanModel(Context context, int startMode, PluginManager.IPluginCallback callback) {
        Map<String, Object> m = new HashMap<>();
        // startMode is sent unchanged to the startClean service.
        m.put("startMode", startMode);
        CommandUtils.pushCommand(context, m, "startClean", callback);
    }

    /**
     * 区域设置
     *
     * @param context
     */
    public static void pushAreaInfo(Context context, boolean areaInfo, PluginManager.IPluginCallback callback) {
        Map<String, Object> m = new HashMap<>();
        // The three area methods share the areaSetting service and differ only by key: areaInfo,
        // downloadAreaInfo or autoAreaOperate.
        m.put("areaInfo", areaInfo);
        // Logs the payload as JSON with fastjson before sending, for example {"areaInfo":true}.
        LogUtil.e("ForbidTyp", JSONObject.toJSONString(m));
        CommandUtils.pushCommand(context, m, "areaSetting", callback);
    }

    /**
     * 激活下载区域或者禁区功能请求
     *
     * @param context
     */
    public static void pushDownloadAreaInfo(Context context, boolean areaInfo, PluginManager.IPluginCallback callback) {
        Map<String, Object> m = new HashMap<>();
        m.put("downloadAreaInfo", areaInfo);
        LogUtil.e("ForbidTyp", JSONObject.toJSONString(m));
        CommandUtils.pushCommand(context, m, "areaSetting", callback);
    }

    /**
     * 区域设置
     * 操作的命令
     *
     * @param context
     */
    public static void pushAreaOperate(Context context, Object areaInfo, PluginManager.IPluginCallback callback) {
        Map<String, Object> m = new HashMap<>();
        // areaInfo may be any object and is placed in the payload as given.
        m.put("autoAreaOperate", areaInfo);
        LogUtil.e("ForbidTyp", JSONObject.toJSONString(m));
        CommandUtils.pushCommand(context, m, "areaSetting", callback);
    }
}
