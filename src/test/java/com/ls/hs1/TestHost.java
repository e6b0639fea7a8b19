package com.ls.hs1;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlManager;
import com.huawei.smarthome.plugin.communicate.ICallback;
import com.ls.hs1.activity.SplashActivity;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.manager.PluginManager;
import com.ls.hs1.oss.OSSManager;
import com.ls.hs1.oss.http.Config;
import com.ls.hs1.oss.http.OkGoHttpRequest;
import com.ls.hs1.oss.http.ossrequest.OssRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloudstandin.CloudStandIn;
import cn.ralvefen.commonlibrary.utils.PrefUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part in tests: a fresh plug-in process (singletons reset), the launch Bundle the
 * host hands over, the host SDK with a log of what reached it, and the stand-in cloud.
 */
public final class TestHost {
    /** The host SDK stand-in, logging every JSON call before carrying it out. */
    public static final class RecordingHost extends HostRemoteControlManager {
        public final List<JsonObject> calls = new ArrayList<>();

        @Override
        public synchronized void call(String json, ICallback callback) {
            calls.add(new Gson().fromJson(json, JsonObject.class));
            super.call(json, callback);
        }

        /** Calls with the given functionName (and serviceId, when not null), oldest first. */
        public List<JsonObject> calls(String functionName, String serviceId) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : calls) {
                if (functionName.equals(c.get("functionName").getAsString()) && (serviceId == null
                        || (c.has("serviceId") && serviceId.equals(c.get("serviceId").getAsString())))) {
                    found.add(c);
                }
            }
            return found;
        }

        /** Payload of the last sendCommand on serviceId, or null. */
        public JsonObject lastPayload(String serviceId) {
            List<JsonObject> sent = calls("sendCommand", serviceId);
            return sent.isEmpty() ? null : sent.get(sent.size() - 1).getAsJsonObject("payload");
        }
    }

    private TestHost() {
    }

    /**
     * Resets the plug-in's process-wide state as a new start of the plug-in would have it, and
     * installs a recording host SDK. Robolectric keeps static fields between tests.
     */
    public static RecordingHost reset() {
        ReflectionHelpers.setStaticField(DeviceManager.class, "deviceManager", null);
        ReflectionHelpers.setStaticField(DeviceManager.class, "deviceBean", null);
        ReflectionHelpers.setStaticField(DeviceManager.class, "curPid", null);
        ReflectionHelpers.setStaticField(PluginManager.class, "pluginManager", null);
        ReflectionHelpers.setStaticField(OSSManager.class, "ossManager", null);
        ReflectionHelpers.setStaticField(Config.class, "config", null);
        ReflectionHelpers.setStaticField(OssRequest.class, "equipmentRequest", null);
        ReflectionHelpers.setStaticField(PrefUtil.class, "sInstance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(com.ls.hs1.utils.ClickUtils.class, "lastClickTime", -10_000L);
        // ButterKnife lets one click through until the main looper runs again; a click whose test
        // ended before that would block the next test's clicks.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(com.ls.hs1.activity.SplashActivity.class, "workState", "");
        ReflectionHelpers.setStaticField(com.ls.hs1.bean.DeviceBean.class, "timingCleanBean", null);
        PrefUtil.getDefault(RuntimeEnvironment.getApplication());
        RecordingHost host = new RecordingHost();
        ReflectionHelpers.setStaticField(HostRemoteControlManager.class, "instance", host);
        host.bindRemoteService(RuntimeEnvironment.getApplication(), null);
        return host;
    }

    /**
     * Passes the app's gate as a user does before any other screen can be reached: opens the main
     * screen for the device, accepts the privacy notice and closes the screen; then resets as
     * reset() does. The acceptance, kept in the preferences, stays.
     */
    public static RecordingHost acceptPrivacy() {
        reset();
        try (ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class,
                deviceIntent("Robo", "online", "owner")).setup()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        }
        idle();
        return reset();
    }

    /** Starts the stand-in cloud and points the cloud API setting at it. */
    public static String startCloud() throws IOException {
        String url = CloudStandIn.start();
        System.setProperty(OkGoHttpRequest.CLOUD_API_PROPERTY, url);
        return url;
    }

    public static void stopCloud() {
        CloudStandIn.stop();
    }

    /**
     * The Bundle the host hands over when it opens the plug-in for a device. It carries no class
     * loader: PluginManager.initPlugin serialises the Bundle field by field, and Robolectric's
     * sandbox class loader holds a WeakHashMap that other threads change meanwhile.
     */
    public static Intent deviceIntent(String deviceName, String deviceStatus, String role) {
        Bundle extras = new Bundle();
        extras.putString("deviceId", "d1");
        extras.putString("accessId", "a1");
        extras.putString("deviceName", deviceName);
        extras.putString("deviceStatus", deviceStatus);
        extras.putString("role", role);
        extras.putString("locale", "en_US");
        extras.putString("sn", "SN0001");
        Intent intent = new Intent().putExtras(extras);
        intent.setExtrasClassLoader(null);
        return intent;
    }

    /** Runs everything posted to the main thread (host answers, reports, delayed UI work due now). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until done, checking every 20 ms for up to about 10 s: the cloud
     * answers on its own threads.
     */
    public static void await(String what, BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }
}
