/*
 * Checks, under Robolectric, what the plug-in's command helpers and PluginManager hand to the host
 * SDK and what reaches their callbacks. Each test starts from TestHost.reset(), whose
 * RecordingHost keeps the calls it receives and can be given reports that answer later property
 * queries. The first test sends one command before and one after device identity is stored. The
 * second reads a reported property, then replaces HostRemoteControlManager's static instance with
 * one that fails every call, so that only onFailure may run.
 */
package com.ls.hs1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlManager;
import com.huawei.smarthome.plugin.communicate.ICallback;
import com.ls.hs1.bean.DeviceInfoBean;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.manager.PluginManager;
import com.ls.hs1.utils.CommandUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Commands, property queries and host functions as they reach the host SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandTest {
    /**
     * Robolectric's application, passed as the Context to every helper called here.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private TestHost.RecordingHost host;

    @Before
    public void setUp() {
        // A fresh recording host for each test; the get(0) lookups below expect its call lists to
        // hold only this test's calls.
        host = TestHost.reset();
    }

    /**
     * Stores access id "a1" and device id "d1" in DeviceManager; commands sent after this carry
     * both ids at the top level, beside the payload.
     */
    private static void deviceInfo() {
        DeviceInfoBean info = new DeviceInfoBean();
        info.setAccessId("a1");
        info.setDeviceId("d1");
        DeviceManager.getInstance().setDeviceInfoBean(info);
    }

    @Test
    public void pushCommandReachesHostAsSendCommandWithIdentity() {
        Map<String, Object> stop = new HashMap<>();
        stop.put("action", 4);
        // Sent before deviceInfo() runs in this test, and the check two lines down expects neither
        // id in the call.
        CommandUtils.pushCommand(ctx, stop, "action");
        JsonObject anonymous = host.calls("sendCommand", "action").get(0);
        assertEquals(4, anonymous.getAsJsonObject("payload").get("action").getAsInt());
        assertFalse(anonymous.has("accessId") || anonymous.has("deviceId"));

        deviceInfo();
        int[] answered = {-1};
        // Clean mode 1 must arrive as a startClean command whose payload has startMode 1; the
        // callback only records the code it is given.
        CommandUtils.pushCleanModel(ctx, 1, (code, msg, data) -> answered[0] = code);
        JsonObject sent = host.calls("sendCommand", "startClean").get(0);
        // The count is pinned, so a field added to or dropped from the call fails the test, not
        // just a wrong value.
        assertEquals(5, sent.size());
        assertEquals(1, sent.getAsJsonObject("payload").get("startMode").getAsInt());
        assertEquals("a1", sent.get("accessId").getAsString());
        assertEquals("d1", sent.get("deviceId").getAsString());
        // The answer is checked only after the main looper has run, since it is not delivered
        // within the pushCleanModel call itself.
        TestHost.idle();
        assertEquals(HostRemoteControlManager.SUCCESS, answered[0]);
    }

    @Test
    public void propertyQueryAndFailuresReachTheirCallers() {
        deviceInfo();
        // Queued on the recording host before the query, so the deviceStatus read below is
        // answered with this JSON.
        host.report("deviceStatus", "{\"battery\":77}");
        String[] data = new String[1];
        PluginManager.getInstance().getDeviceProperty(ctx, "deviceStatus", (code, msg, d) -> data[0] = d);
        TestHost.idle();
        assertEquals("{\"battery\":77}", data[0]);
        // The query also updates DeviceManager's DeviceBean, so battery 77 from the reported JSON
        // is readable there.
        assertEquals(77, DeviceManager.getInstance().getDB().getBattery());

        // An offline device: the host answers every call with a failure.
        ReflectionHelpers.setStaticField(HostRemoteControlManager.class, "instance", new HostRemoteControlManager() {
            @Override
            public synchronized void call(String json, ICallback callback) {
                // Fails later on the main looper with PluginManager.OFFLINE_CODE, so no callback
                // runs until TestHost.idle().
                new Handler(Looper.getMainLooper()).post(
                        () -> callback.onFailure(PluginManager.OFFLINE_CODE, "offline", null));
            }
        });
        int[] failed = {0};
        PluginManager.getInstance().getDeviceProperty(ctx, "deviceStatus", new PluginManager.IPluginCallback() {
            @Override
            public void onSuccess(int code, String msg, String d) {
                // Writes null so that a success routed to the wrong method would show up as a
                // changed value.
                data[0] = null;
            }

            @Override
            public void onFailure(int code, String msg, String d) {
                failed[0] = code;
            }
        });
        // Set after the call but before idling: since the failure is posted, no callback has run
        // yet, and "unchanged" surviving the idle shows that onSuccess was never called.
        data[0] = "unchanged";
        TestHost.idle();
        assertEquals(PluginManager.OFFLINE_CODE, failed[0]);
        assertEquals("unchanged", data[0]);
    }
}
