/*
 * Stand-in for the smart-home host app's plug-in SDK and, behind it, the robot (not served by any
 * registry). The host carries every plug-in request as JSON ("functionName", "serviceId",
 * "payload", ...) to the device and answers through ICallback (code 0 = success, data = JSON).
 * Behind this stand-in sits a plain robot that obeys:
 * - it keeps each service's properties (one JSON object per serviceId);
 * - addDeviceProfileListener registers the callback for that serviceId; every later report of the
 *   service goes to onSuccess of each registered callback, with the reported properties as data;
 * - getDeviceProperty answers with the properties it holds for that service;
 * - sendCommand stores the payload in that service's properties and then reports it to that
 *   service's listeners, as the device does once it has carried out the command (a true/false
 *   given for a property held as a number is kept as 1/0; a schedule sent as
 *   {"timingClean": schedule} is kept and reported as the schedule itself; a deviceStatus
 *   command with fanLevel and no cleanType, sent while it mops only (cleanType 1), sets it
 *   sweeping again: cleanType 2 is kept and reported with the fan level);
 * - getDeviceFirmwareUpdateInfo answers with the firmware info that a run gives the robot with
 *   setFirmwareUpdateInfo(json) ({"version", "updateIntroduction", "upgradeStatus", "upgradeType"}),
 *   none by default;
 * - setOnline(false) takes the robot off line: each sendCommand then fails (onFailure) and changes
 *   nothing, as the host answers a command to a device it cannot reach; setOnline(true) undoes it;
 * - report(serviceId, json) lets a run push a device report (a fault {"code":3} on
 *   commonFaultDetection, a status such as {"battery":80} on deviceStatus, a map update
 *   {"mapUpdate":true}, ...); DeviceManager.analyzeModel tells the kind by the keys.
 * Answers are asynchronous as in the host: each answer and report is posted to the main Looper in
 * the order the calls came, never run inside call(). A run lets them arrive by running the main
 * Looper (with Robolectric: shadowOf(Looper.getMainLooper()).idle()).
 */
package com.huawei.smarthome.plugin.communicate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HostRemoteControlManager {
    public static final int SUCCESS = 0;
    public static final int UNKNOWN_FUNCTION = -1;
    public static final int OFFLINE = -2;
    private static final String OK = "success";

    private static HostRemoteControlManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private final Map<String, JsonObject> properties = new HashMap<>();
    private final Map<String, List<ICallback>> listeners = new HashMap<>();
    private String deviceName;
    private String firmwareUpdateInfo;
    private boolean bind;
    private boolean online = true;

    public static synchronized HostRemoteControlManager getInstance() {
        if (instance == null) {
            instance = new HostRemoteControlManager();
        }
        return instance;
    }

    public synchronized void bindRemoteService(Context context, ICallback callback) {
        bind = true;
        answer(callback, null);
    }

    public synchronized void unbindRemoteService(Context context) {
        bind = false;
    }

    public synchronized boolean isBind() {
        return bind;
    }

    /**
     * Carries one plug-in request to the robot and posts its answer to callback (which may be null).
     */
    public synchronized void call(String json, ICallback callback) {
        JsonObject request = gson.fromJson(json, JsonObject.class);
        String function = string(request, "functionName");
        String serviceId = string(request, "serviceId");
        if ("addDeviceProfileListener".equals(function)) {
            listeners.computeIfAbsent(serviceId, k -> new ArrayList<>()).add(callback);
            JsonObject held = properties.get(serviceId);
            answer(callback, held == null || held.size() == 0 ? null : held.toString());
        } else if ("getDeviceProperty".equals(function)) {
            answer(callback, service(serviceId).toString());
        } else if ("sendCommand".equals(function) && !online) {
            if (callback != null) {
                mainHandler.post(() -> callback.onFailure(OFFLINE, "device offline", null));
            }
        } else if ("sendCommand".equals(function)) {
            JsonObject payload = request.getAsJsonObject("payload");
            answer(callback, null);
            JsonObject applied = inHeldTypes(serviceId, payload);
            if ("deviceStatus".equals(serviceId) && payload.has("fanLevel") && !payload.has("cleanType")
                    && new JsonPrimitive(1).equals(service(serviceId).get("cleanType"))) {
                applied.addProperty("cleanType", 2);
            }
            // A schedule is set as {"timingClean": schedule}; the robot then holds and reports the
            // schedule itself ({"timeZone", "timeZoneSec", "value"}) as its scheduleService.
            JsonElement schedule = payload.get("timingClean");
            report(serviceId, schedule != null && schedule.isJsonObject() ? schedule.toString()
                    : applied.toString());
        } else if ("setDeviceName".equals(function)) {
            deviceName = string(request, "deviceName");
            answer(callback, null);
        } else if ("getDeviceName".equals(function)) {
            JsonObject name = new JsonObject();
            name.addProperty("deviceName", deviceName);
            answer(callback, name.toString());
        } else if ("getDeviceFirmwareUpdateInfo".equals(function)) {
            answer(callback, firmwareUpdateInfo);
        } else if ("openHostView".equals(function) || "deleteDevice".equals(function)) {
            answer(callback, null);
        } else if (callback != null) {
            mainHandler.post(() -> callback.onFailure(UNKNOWN_FUNCTION, "unknown functionName " + function, null));
        }
    }

    /**
     * Whether the robot is reachable: off line, every sendCommand fails.
     */
    public synchronized void setOnline(boolean online) {
        this.online = online;
    }

    /**
     * The firmware info the host holds for the robot, as JSON; null for none.
     */
    public synchronized void setFirmwareUpdateInfo(String json) {
        firmwareUpdateInfo = json;
    }

    /**
     * The robot reports properties of a service: they are stored and posted to every listener of
     * that service as data, e.g. report("deviceStatus", "{\"battery\":80}").
     */
    public synchronized void report(String serviceId, String json) {
        JsonObject reported = gson.fromJson(json, JsonObject.class);
        JsonObject held = service(serviceId);
        for (Map.Entry<String, JsonElement> e : reported.entrySet()) {
            held.add(e.getKey(), e.getValue());
        }
        List<ICallback> callbacks = listeners.get(serviceId);
        if (callbacks != null) {
            for (ICallback callback : callbacks) {
                answer(callback, reported.toString());
            }
        }
    }

    /**
     * The robot keeps each property in its own type: a command that sets a property it holds as a
     * number with true/false (the carpet boost switch sends rugAutoBoost so) is kept and reported
     * as 1/0.
     */
    private JsonObject inHeldTypes(String serviceId, JsonObject payload) {
        JsonObject held = service(serviceId);
        JsonObject applied = new JsonObject();
        for (Map.Entry<String, JsonElement> e : payload.entrySet()) {
            JsonElement value = e.getValue();
            JsonElement old = held.get(e.getKey());
            if (old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isNumber()
                    && value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean()) {
                value = new JsonPrimitive(value.getAsBoolean() ? 1 : 0);
            }
            applied.add(e.getKey(), value);
        }
        return applied;
    }

    private JsonObject service(String serviceId) {
        return properties.computeIfAbsent(serviceId, k -> new JsonObject());
    }

    private void answer(ICallback callback, String data) {
        if (callback != null) {
            mainHandler.post(() -> callback.onSuccess(SUCCESS, OK, data));
        }
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
