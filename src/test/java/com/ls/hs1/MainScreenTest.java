package com.ls.hs1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.ls.hs1.activity.SplashActivity;

import cn.ralvefen.commonlibrary.utils.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private TestHost.RecordingHost host;

    @Before
    public void setUp() {
        host = TestHost.reset();
    }

    @Test
    public void launchRegistersListenersQueriesAndShowsName() {
        try (ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class,
                TestHost.deviceIntent("Robo", "online", "owner")).setup()) {
            TestHost.idle();
            assertEquals(14, host.calls("addDeviceProfileListener", null).size());
            assertEquals(5, host.calls("getDeviceProperty", null).size());
            assertEquals(false, host.lastPayload("areaSetting").get("areaInfo").getAsBoolean());
            assertEquals("d1", host.calls.get(0).get("deviceId").getAsString());
            assertEquals("Robo", ((TextView) c.get().findViewById(R.id.tv_device_name)).getText().toString());
            assertEquals("en_US", PrefUtil.getDefault().getString("language", null));
            Dialog privacy = ShadowDialog.getLatestDialog();
            assertTrue(privacy.isShowing());
            privacy.findViewById(R.id.btn_ok).performClick();
            assertEquals(false, PrefUtil.getDefault().getBoolean("show_privacy", true));
        }
    }
}
