/*
 * Robolectric tests for LaserDeviceDetailActivity and the screens it opens: web page, manual,
 * about and do not disturb. Each test drives them through taps, clicks and dialogs, with a
 * RecordingHost answering for the host app. openSettings reports a deviceStatus, starts the
 * plug-in as the main screen does, clears the recorded calls, and only then opens the screen. That
 * order means each test sees only the calls its own actions made. Assertions read the host's
 * recorded calls and last payloads, view states, toasts, dialogs and EventBus events. startPlugin
 * is also used by CleanRecordTest's setUp.
 */
package com.ls.hs1.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ls.hs1.R;
import com.ls.hs1.TestHost;
import com.ls.hs1.activity.AboutActivity;
import com.ls.hs1.activity.DisturbActivity;
import com.ls.hs1.activity.LaserDeviceDetailActivity;
import com.ls.hs1.activity.LaserWebActivity;
import com.ls.hs1.activity.ProductSpecificationActivity;
import com.ls.hs1.activity.SplashActivity;
import com.ls.hs1.bean.FinishActivityBean;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.manager.PluginManager;
import com.ls.hs1.widget.SwitchButton;
import com.ls.hs1.widget.pickviewselect.TimePickView;

import java.io.InputStream;
import java.time.Duration;
import java.util.Calendar;

import cloudstandin.CloudStandIn;
import cn.ralvefen.commonlibrary.utils.PrefUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import uk.co.senab.photoview.PhotoView;

import androidx.fragment.app.DialogFragment;

/**
 * The settings screen: opened as the main screen opens it, with the device state the
 * main screen leaves behind, driven from its views.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private TestHost.RecordingHost host;

    @Before
    public void setUp() {
        // Each test gets a fresh recorder from acceptPrivacy.
        host = TestHost.acceptPrivacy();
    }

    /** A click, then what it posted runs (host answers, ButterKnife's re-enable). */
    static void click(View v) {
        v.performClick();
        // Idling runs what the click posted.
        TestHost.idle();
    }

    /** The main screen's start for the device (initPlugin), the robot holding state. */
    static void startPlugin(TestHost.RecordingHost host, String role, String deviceStatus) {
        // The status is reported before initPlugin, so the plug-in starts with it.
        host.report("deviceStatus", deviceStatus);
        PluginManager.getInstance().initPlugin(RuntimeEnvironment.getApplication(),
                TestHost.deviceIntent("Robo", "online", role).getExtras());
        TestHost.idle();
    }

    private ActivityController<LaserDeviceDetailActivity> openSettings(String role, String deviceStatus) {
        startPlugin(host, role, deviceStatus);
        // Drops the start's calls, so assertions see only what the screen sends.
        host.calls.clear();
        Bundle extras = new Bundle();
        extras.putString("devId", "d1");
        ActivityController<LaserDeviceDetailActivity> c = Robolectric.buildActivity(
                LaserDeviceDetailActivity.class, new Intent().putExtras(extras)).setup();
        // Runs the work posted while the screen opened.
        TestHost.idle();
        return c;
    }

    /** A finger tap: down and up on the view, then the posted click runs and the press ends. */
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // Down at (2, 2) inside the view, up 50 ms later.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 2, 2, 0));
        // Idles for the pressed-state duration, so the posted click runs and the press ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    static Intent nextStarted(Activity a) {
        // Returns the next started intent and takes it off Robolectric's queue.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void openShowsSwitchesAndNameFromStateAndHidesOwnerRowsForSharedDevice() {
        // Role "family" hides the owner-only rows. rugAutoBoost 1 checks
        // switch_automatic_charging, cleanStatus 5 leaves the deep switch enabled, and the mop
        // switch stays disabled. Opening sends no command.
        try (ActivityController<LaserDeviceDetailActivity> c = openSettings("family",
                "{\"rugAutoBoost\":1,\"deepClean\":1,\"alongWall\":0,\"cleanStatus\":5}")) {
            Activity a = c.get();
            assertTrue(((CheckBox) a.findViewById(R.id.switch_automatic_charging)).isChecked());
            SwitchButton depth = a.findViewById(R.id.depth_clean_switch_icon);
            assertTrue(depth.isChecked());
            assertTrue(depth.isEnabled());
            assertFalse(((SwitchButton) a.findViewById(R.id.wall_clean_switch_icon)).isChecked());
            assertFalse(a.findViewById(R.id.switch_mop).isEnabled());
            assertEquals("Robo", ((TextView) a.findViewById(R.id.tv_device_name)).getText().toString());
            assertEquals(View.GONE, a.findViewById(R.id.lay_delete_device).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.layout_restore_factory).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.lay_ota).getVisibility());
            assertTrue(host.calls("sendCommand", null).isEmpty());
        }
    }

    @Test
    public void cleaningSwitchesAreEnabledOnlyInIdleStates() {
        // Status 2 and 9 disable both cleaning switches, while 8 enables them; role "owner" shows
        // the delete row.
        try (ActivityController<LaserDeviceDetailActivity> c = openSettings("owner", "{\"cleanStatus\":2}")) {
            Activity a = c.get();
            assertEquals(View.VISIBLE, a.findViewById(R.id.lay_delete_device).getVisibility());
            View depth = a.findViewById(R.id.depth_clean_switch_icon);
            View wall = a.findViewById(R.id.wall_clean_switch_icon);
            assertFalse(depth.isEnabled());
            assertFalse(wall.isEnabled());
            host.report("deviceStatus", "{\"cleanStatus\":8}");
            TestHost.idle();
            assertTrue(depth.isEnabled());
            assertTrue(wall.isEnabled());
            host.report("deviceStatus", "{\"cleanStatus\":9}");
            TestHost.idle();
            assertFalse(depth.isEnabled());
        }
    }

    @Test
    public void carpetBoostTapSendsItsState() {
        try (ActivityController<LaserDeviceDetailActivity> c = openSettings("owner", "{\"rugAutoBoost\":0}")) {
            tap(c.get().findViewById(R.id.switch_automatic_charging));
            // Tapping from 0 sends rugAutoBoost as boolean true.
            assertTrue(host.lastPayload("deviceStatus").get("rugAutoBoost").getAsBoolean());
        }
    }

    @Test
    public void deepAndEdgeCleanTapsSendAndUncheckEachOther() {
        try (ActivityController<LaserDeviceDetailActivity> c = openSettings("owner",
                "{\"deepClean\":0,\"alongWall\":1,\"cleanStatus\":5}")) {
            SwitchButton depth = c.get().findViewById(R.id.depth_clean_switch_icon);
            SwitchButton wall = c.get().findViewById(R.id.wall_clean_switch_icon);
            // Turning one of deep or edge on sends it as 1, the other as 0, and useAutoAreaValue
            // 0, and unchecks the other switch. Turning edge off sends only alongWall 0, so three
            // taps give three commands.
            tap(depth);
            JsonObject p = host.lastPayload("deviceStatus");
            assertEquals(1, p.get("deepClean").getAsInt());
            assertEquals(0, p.get("alongWall").getAsInt());
            assertEquals(0, p.get("useAutoAreaValue").getAsInt());
            assertFalse(wall.isChecked());
            tap(wall);
            p = host.lastPayload("deviceStatus");
            assertEquals(1, p.get("alongWall").getAsInt());
            assertEquals(0, p.get("deepClean").getAsInt());
            assertFalse(depth.isChecked());
            tap(wall);
            assertEquals("{\"alongWall\":0}", host.lastPayload("deviceStatus").toString());
            assertEquals(3, host.calls("sendCommand", null).size());
        }
    }

    @Test
    public void mopSwitchFollowsInstalledMopAndSendsCleanTypeOrFanLevel() {
        try (ActivityController<LaserDeviceDetailActivity> c = openSettings("owner", "{\"cleanType\":1}")) {
            SwitchButton mop = c.get().findViewById(R.id.switch_mop);
            // With cleanType 1, installing the mop enables and checks the switch without sending
            // anything.
            host.report("deviceStatus", "{\"mopInstall\":1}");
            TestHost.idle();
            assertTrue(mop.isEnabled());
            assertTrue(mop.isChecked());
            assertTrue(host.calls("sendCommand", null).isEmpty());
            tap(mop);
            // Unchecking sends fanLevel 2, checking again sends cleanType 1, and removing the mop
            // unchecks and disables with no command, for two commands in all.
            assertEquals("{\"fanLevel\":2}", host.lastPayload("deviceStatus").toString());
            assertFalse(mop.isChecked());
            tap(mop);
            assertEquals("{\"cleanType\":1}", host.lastPayload("deviceStatus").toString());
            assertTrue(mop.isChecked());
            host.report("deviceStatus", "{\"mopInstall\":0}");
            TestHost.idle();
            assertFalse(mop.isChecked());
            assertFalse(mop.isEnabled());
            assertEquals(2, host.calls("sendCommand", null).size());
        }
    }

    @Test
    public void findRobotSendsAction102() {
        try (ActivityController<LaserDeviceDetailActivity> c = openSettings("owner", "{}")) {
            click(c.get().findViewById(R.id.lay_find_device));
            // Find robot goes out on the action channel as action 102.
            assertEquals(102, host.lastPayload("action").get("action").getAsInt());
        }
    }

    @Test
    public void resetMapConfirmedSendsAction7AndFlagsTheMainScreen() {
        // Static flag that persists between tests, so it is cleared before checking that the reset
        // sets it.
        SplashActivity.isResetMap = false;
        try (ActivityController<LaserDeviceDetailActivity> c = openSettings("owner", "{}")) {
            click(c.get().findViewById(R.id.lay_reset_map));
            // Nothing is sent until the dialog is confirmed.
            assertTrue(host.calls("sendCommand", null).isEmpty());
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            TestHost.idle();
            assertEquals(7, host.lastPayload("action").get("action").getAsInt());
            assertTrue(SplashActivity.isResetMap);
            assertEquals(c.get().getString(R.string.laser_reset_succuss), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void renameSendsNameAndShowsItButRefusesEmptyName() {
        NameEvents names = new NameEvents();
        // The default EventBus is process-wide, so the subscriber is unregistered in finally.
        EventBus.getDefault().register(names);
        try (ActivityController<LaserDeviceDetailActivity> c = openSettings("owner", "{}")) {
            Activity a = c.get();
            click(a.findViewById(R.id.lay_device_name));
            Dialog d = ShadowDialog.getLatestDialog();
            ((EditText) d.findViewById(R.id.et_content)).setText("");
            // An empty name is refused with a toast and no setDeviceName call.
            d.findViewById(R.id.btn_ok).performClick();
            assertTrue(host.calls("setDeviceName", null).isEmpty());
            assertEquals(a.getString(R.string.The_name_can_t_be_empty), ShadowToast.getTextOfLatestToast());

            click(a.findViewById(R.id.lay_device_name));
            d = ShadowDialog.getLatestDialog();
            ((EditText) d.findViewById(R.id.et_content)).setText("Kitchen bot");
            d.findViewById(R.id.btn_ok).performClick();
            // After confirming, the name reaches the host call, the view, DeviceManager and the
            // ModifyDeviceBean event.
            TestHost.idle();
            assertEquals("Kitchen bot", host.calls("setDeviceName", null).get(0).get("deviceName").getAsString());
            assertEquals("Kitchen bot", ((TextView) a.findViewById(R.id.tv_device_name)).getText().toString());
            assertEquals("Kitchen bot", DeviceManager.getInstance().getDeviceInfoBean().getDeviceName());
            assertEquals("Kitchen bot", names.name);
        } finally {
            EventBus.getDefault().unregister(names);
        }
    }

    /** Stands for the main screen's title, which follows ModifyDeviceBean. */
    public static class NameEvents {
        String name;

        @Subscribe
        public void onName(com.ls.hs1.bean.ModifyDeviceBean e) {
            name = e.getName();
        }
    }

    @Test
    public void deleteDeviceConfirmedCallsHostAndClosesScreens() {
        FinishEvents finish = new FinishEvents();
        EventBus.getDefault().register(finish);
        try (ActivityController<LaserDeviceDetailActivity> c = openSettings("owner", "{}")) {
            click(c.get().findViewById(R.id.lay_delete_device));
            // This confirmation dialog uses tv_ok rather than btn_ok.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
            TestHost.idle();
            assertEquals(1, host.calls("deleteDevice", null).size());
            // At least one FinishActivityBean must be posted, and the settings screen finishes
            // too.
            assertTrue(finish.count > 0);
            assertTrue(c.get().isFinishing());
        } finally {
            EventBus.getDefault().unregister(finish);
        }
    }

    /** Stands for the main screen, which closes on FinishActivityBean. */
    public static class FinishEvents {
        int count;

        @Subscribe
        public void onFinish(FinishActivityBean e) {
            count++;
        }
    }

    @Test
    public void restoreFactoryConfirmedOnlyShowsTheWaitingDialog() {
        try (ActivityController<LaserDeviceDetailActivity> c = openSettings("owner", "{}")) {
            click(c.get().findViewById(R.id.layout_restore_factory));
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
            TestHost.idle();
            // Restore factory sends nothing to the host; the waiting dialog simply stays up.
            assertTrue(host.calls.isEmpty());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void hostPagesOpenWithTheirViewNumbers() {
        try (ActivityController<LaserDeviceDetailActivity> c = openSettings("owner", "{}")) {
            // Each row pairs a view id with the targetView number that openHostView must carry.
            int[][] rows = {{R.id.lay_ota, 10001}, {R.id.lay_device_ip, 10002}, {R.id.lay_device_wifi, 10003}};
            for (int[] row : rows) {
                click(c.get().findViewById(row[0]));
                // The last recorded call, with "d1" as its data.
                JsonObject call = host.calls.get(host.calls.size() - 1);
                assertEquals("openHostView", call.get("functionName").getAsString());
                assertEquals(row[1], call.get("targetView").getAsInt());
                assertEquals("d1", call.get("data").getAsString());
            }
        }
    }

    @Test
    public void privacyPolicyOpensPageAndRevokingResetsConsent() {
        Intent web;
        try (ActivityController<LaserDeviceDetailActivity> c = openSettings("owner", "{}")) {
            click(c.get().findViewById(R.id.lay_privacy_policy));
            // The intent is taken before settings closes; the web page is then opened on its own.
            web = nextStarted(c.get());
        }
        assertEquals(LaserWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("http"));
        try (ActivityController<LaserWebActivity> c = Robolectric.buildActivity(LaserWebActivity.class, web).setup()) {
            LaserWebActivity a = c.get();
            View revoke = a.findViewById(R.id.tv_revoke_authorization);
            ShadowWebView webView = shadowOf((android.webkit.WebView) a.findViewById(R.id.wb_view));
            assertEquals(web.getStringExtra("url"), webView.getLastLoadedUrl());
            // Progress 100 makes the revoke link visible.
            webView.getWebChromeClient().onProgressChanged(a.findViewById(R.id.wb_view), 100);
            assertEquals(View.VISIBLE, revoke.getVisibility());
            revoke.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            // Revoking sets show_privacy to true and finishes the page.
            assertTrue(PrefUtil.getDefault().getBoolean("show_privacy", false));
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void manualShowsTheImageServedForProductThemeAndLanguage() throws Exception {
        TestHost.startCloud();
        // Points the manual URL at CloudStandIn's manual/ folder; the finally block clears the
        // property and stops the cloud.
        System.setProperty(ProductSpecificationActivity.MANUAL_URL_PROPERTY,
                CloudStandIn.url() + "/" + CloudStandIn.BUCKET + "/manual/");
        try (ActivityController<LaserDeviceDetailActivity> c = openSettings("owner", "{}")) {
            click(c.get().findViewById(R.id.lay_instructions));
            Intent manual = nextStarted(c.get());
            assertEquals(ProductSpecificationActivity.class.getName(), manual.getComponent().getClassName());
            // Not held yet: the screen stays blank and the spinner closes.
            assertNull(openManual(manual));
            // The light-theme English manual of this product (pid 9lnngpuhfx6rqqau).
            try (InputStream in = SettingsTest.class.getResourceAsStream("/manual_placeholder.jpg")) {
                CloudStandIn.putObject("manual/manual_hs1_en.jpg", in.readAllBytes(), "image/jpeg");
            }
            // With the image in place, a second open shows a drawable.
            assertNotNull(openManual(manual));
        } finally {
            System.clearProperty(ProductSpecificationActivity.MANUAL_URL_PROPERTY);
            TestHost.stopCloud();
        }
    }

    /** Opens the manual, waits until its spinner closes, and returns what iv_photo shows. */
    private static Drawable openManual(Intent manual) {
        try (ActivityController<ProductSpecificationActivity> m =
                     Robolectric.buildActivity(ProductSpecificationActivity.class, manual).setup()) {
            // Right after setup, the latest dialog is the loading spinner.
            Dialog spinner = ShadowDialog.getLatestDialog();
            TestHost.await("the spinner closed", () -> !spinner.isShowing());
            return ((PhotoView) m.get().findViewById(R.id.iv_photo)).getDrawable();
        }
    }

    @Test
    public void aboutOpensAboutScreen() {
        try (ActivityController<LaserDeviceDetailActivity> c = openSettings("owner", "{}")) {
            click(c.get().findViewById(R.id.lay_about));
            Intent about = nextStarted(c.get());
            assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
            try (ActivityController<AboutActivity> a = Robolectric.buildActivity(AboutActivity.class, about).setup()) {
                assertTrue(a.get().findViewById(R.id.tv_version) != null);
            }
        }
    }

    @Test
    public void doNotDisturbSwitchAndPeriodAreSent() {
        Intent disturb;
        // Starts with do-not-disturb off, and the devId is passed on to DisturbActivity.
        try (ActivityController<LaserDeviceDetailActivity> c = openSettings("owner", "{\"doNotDisturbMode\":0}")) {
            click(c.get().findViewById(R.id.lay_disturb));
            disturb = nextStarted(c.get());
        }
        assertEquals("d1", disturb.getStringExtra("devId"));
        try (ActivityController<DisturbActivity> c = Robolectric.buildActivity(DisturbActivity.class, disturb).setup()) {
            DisturbActivity a = c.get();
            // Drops the calls made while the screen opened.
            host.calls.clear();
            tap(a.findViewById(R.id.switch_disturb));
            assertEquals(1, host.lastPayload("deviceStatus").get("doNotDisturbMode").getAsInt());

            click(a.findViewById(R.id.lay_start_time));
            TestHost.idle();
            // The picker is the first child of ll_timepicker inside the "df" fragment, and it
            // starts at 22:00.
            DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("df");
            View root = dialog.getView();
            TimePickView picker = (TimePickView) ((android.view.ViewGroup) root.findViewById(R.id.ll_timepicker)).getChildAt(0);
            assertEquals("22:00", picker.getTime());
            Calendar at = Calendar.getInstance();
            at.set(Calendar.HOUR_OF_DAY, 23);
            at.set(Calendar.MINUTE, 30);
            picker.setTime(at);
            root.findViewById(R.id.tv_add).performClick();
            TestHost.idle();
            // The period goes out as start-end with the end at 08:00. The start label updates and
            // the fragment is removed.
            assertEquals("23:30-08:00", host.lastPayload("deviceStatus").get("noDisturbMode").getAsString());
            assertEquals("23:30", ((TextView) a.findViewById(R.id.tv_start_time)).getText().toString());
            assertNull(a.getSupportFragmentManager().findFragmentByTag("df"));

            host.calls.clear();
            // A report of 0 unchecks the switch without echoing a command back to the host.
            host.report("deviceStatus", "{\"doNotDisturbMode\":0}");
            TestHost.idle();
            assertFalse(((SwitchButton) a.findViewById(R.id.switch_disturb)).isChecked());
            assertTrue(host.calls.isEmpty());
        }
    }
}
