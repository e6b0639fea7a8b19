/*
 * Robolectric tests that open each device sub-screen the way the settings screen does and drive it
 * from its views: remote control, consumables, dust collection, volume and voice packs, device
 * identity, renaming and firmware update. Most tests start the plugin against a recording host
 * with a JSON device status, build the activity with a "devId" extra, then touch or click views.
 * After each action they run TestHost.idle() so posted work finishes, then read what the host
 * recorded. Later state arrives through host.report followed by idle, and the test checks that the
 * screen's labels, highlights and enabled flags follow it.
 */
package com.ls.hs1.settings;

import static com.ls.hs1.settings.SettingsTest.click;
import static com.ls.hs1.settings.SettingsTest.startPlugin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ls.hs1.R;
import com.ls.hs1.TestHost;
import com.ls.hs1.activity.ConsumableActivity;
import com.ls.hs1.activity.DustActivity;
import com.ls.hs1.activity.LaserDeviceDetailActivity;
import com.ls.hs1.activity.RemoteControlActivity;
import com.ls.hs1.activity.VolumeActivity;
import com.ls.hs1.activity.DeviceIPActivity;
import com.ls.hs1.activity.ModifyNameActivity;
import com.ls.hs1.activity.OTAUpDataActivity;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.manager.PluginManager;
import com.ls.hs1.widget.FaultDialog;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The sub-screens of the settings, each launched with the intent the settings screen
 * starts it with, and driven from its views.
 */
@RunWith(RobolectricTestRunner.class)
public class SubScreensTest {
    /**
     * Reassigned before every test; it records every call the plugin makes to the host, read back
     * through calls, calls(...) and lastPayload(...).
     */
    private TestHost.RecordingHost host;

    @Before
    public void setUp() {
        host = TestHost.acceptPrivacy();
    }

    private static Intent devIntent() {
        // Every sub-screen reads its device from the "devId" extra, and "d1" is the id later
        // assertions compare against, e.g. the text of tv_id.
        return new Intent().putExtra("devId", "d1");
    }

    /**
     * Starts the plugin with deviceStatus as the initial state, then clears the recorded calls so
     * that assertions only see traffic caused by this screen. The remote-control test relies on
     * this: its first "remoteControl" call is the one sent when the screen opens. setup() runs the
     * activity to resumed, and idle lets work the screen posted during startup finish.
     */
    private <T extends Activity> ActivityController<T> open(Class<T> screen, String deviceStatus) {
        startPlugin(host, "owner", deviceStatus);
        host.calls.clear();
        ActivityController<T> c = Robolectric.buildActivity(screen, devIntent()).setup();
        TestHost.idle();
        return c;
    }

    /**
     * Both the down time and the event time are now, and the point (2, 2) lies inside the view.
     * dispatchTouchEvent is used instead of performClick because the remote-control arrows react
     * separately to press and release.
     */
    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 2, 2, 0));
        TestHost.idle();
    }

    private static boolean selected(ImageView v) {
        // A choice row counts as selected when the Robolectric shadow of its background drawable
        // was created from ic_select_sel; no other state is checked.
        return shadowOf(v.getBackground()).getCreatedFromResId() == R.drawable.ic_select_sel;
    }

    @Test
    public void settingsRowsStartTheirScreensWithTheDevice() {
        startPlugin(host, "owner", "{}");
        Bundle extras = new Bundle();
        extras.putString("devId", "d1");
        try (ActivityController<LaserDeviceDetailActivity> c = Robolectric.buildActivity(
                LaserDeviceDetailActivity.class, new Intent().putExtras(extras)).setup()) {
            // Each row pairs a settings row's view id with the activity class its click is
            // expected to start.
            Object[][] rows = {{R.id.lay_remote_control, RemoteControlActivity.class},
                    {R.id.lay_consumable, ConsumableActivity.class}, {R.id.lay_dust, DustActivity.class},
                    {R.id.lay_voice, VolumeActivity.class},
                    {R.id.lay_device_record, com.ls.hs1.activity.LaserCleanRecordActivity.class}};
            for (Object[] row : rows) {
                click(c.get().findViewById((int) row[0]));
                // getNextStartedActivity removes the intent from the shadow's queue, so each loop
                // pass sees only the intent started by its own click.
                Intent started = shadowOf(c.get()).getNextStartedActivity();
                assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
                assertEquals("d1", started.getStringExtra("devId"));
            }
        }
    }

    @Test
    public void remoteControlSendsDirectionsAndLeavesRemoteModeOnClose() {
        ActivityController<RemoteControlActivity> c = open(RemoteControlActivity.class, "{\"cleanStatus\":5}");
        RemoteControlActivity a = c.get();
        // Opening in cleanStatus 5 sends remoteControl 6 first. While the arrows are held, up then
        // sends 2 and right sends 4, and destroying the screen sends 0.
        assertEquals(6, host.calls("sendCommand", "remoteControl").get(0)
                .getAsJsonObject("payload").get("remoteControl").getAsInt());
        touch(a.findViewById(R.id.iv_up), MotionEvent.ACTION_DOWN);
        assertEquals(2, host.lastPayload("remoteControl").get("remoteControl").getAsInt());
        touch(a.findViewById(R.id.iv_up), MotionEvent.ACTION_UP);
        touch(a.findViewById(R.id.iv_right), MotionEvent.ACTION_DOWN);
        assertEquals(4, host.lastPayload("remoteControl").get("remoteControl").getAsInt());
        touch(a.findViewById(R.id.iv_right), MotionEvent.ACTION_UP);
        c.destroy();
        assertEquals(0, host.lastPayload("remoteControl").get("remoteControl").getAsInt());
    }

    @Test
    public void remoteControlWhileCleaningOffersToStopAndFollowsTheState() {
        try (ActivityController<RemoteControlActivity> c = open(RemoteControlActivity.class, "{\"cleanStatus\":2}")) {
            RemoteControlActivity a = c.get();
            assertEquals(a.getString(R.string.laser_pause), ((TextView) a.findViewById(R.id.tv_clean)).getText().toString());
            // The count taken before the touch proves that, while cleanStatus is 2, pressing an
            // arrow sends nothing and opens a dialog instead. Its ok button sends action 4.
            int sent = host.calls("sendCommand", "remoteControl").size();
            touch(a.findViewById(R.id.iv_left), MotionEvent.ACTION_DOWN);
            assertEquals(sent, host.calls("sendCommand", "remoteControl").size());
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            assertEquals(4, host.lastPayload("action").get("action").getAsInt());
            // Reporting cleanStatus 3 changes the centre label to "continue clean"; clicking the
            // centre then sends action 3.
            host.report("deviceStatus", "{\"cleanStatus\":3}");
            TestHost.idle();
            assertEquals(a.getString(R.string.laser_continue_clean), ((TextView) a.findViewById(R.id.tv_clean)).getText().toString());
            click(a.findViewById(R.id.lay_center));
            assertEquals(3, host.lastPayload("action").get("action").getAsInt());
        }
    }

    @Test
    public void consumableResetConfirmedSendsResetOnItsElement() {
        try (ActivityController<ConsumableActivity> c = open(ConsumableActivity.class, "{}")) {
            click(c.get().findViewById(R.id.tv_reset_roll));
            // Nothing is sent by the reset click itself; only the confirm dialog's tv_ok sends
            // reset 1 on rollElement and shows the success toast.
            assertTrue(host.calls("sendCommand", null).isEmpty());
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
            TestHost.idle();
            assertEquals(1, host.lastPayload("rollElement").get("reset").getAsInt());
            assertEquals(c.get().getString(R.string.reset_success), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void consumableLifeIsPercentLeftOfEachPartsLimit() {
        // These figures fit a side-brush limit of 9000, a main-brush limit of 18000 and a sensor
        // limit of 1800. For example, (9000 − 1500) / 9000 gives 83%. The sensors at 2000 are past
        // 1800 and show 0%, as does the filter at 9000.
        try (ActivityController<ConsumableActivity> c = open(ConsumableActivity.class,
                "{\"sideBrush\":1500,\"mainBrush\":9000,\"filter\":9000,\"sensors\":2000}")) {
            Activity a = c.get();
            String left = a.getString(R.string.remaining);
            assertEquals(left + "83%", text(a, R.id.tv_brush_life));
            assertEquals(left + "50%", text(a, R.id.tv_rollbrush_life));
            assertEquals(left + "0%", text(a, R.id.tv_hepa_life));
            assertEquals(left + "0%", text(a, R.id.tv_sensor_life));
            // The report carries only two fields; the side brush at 0 gives 100%, and the sensors
            // at 900 give 50% of 1800.
            host.report("deviceStatus", "{\"sideBrush\":0,\"sensors\":900}");
            TestHost.idle();
            assertEquals(left + "100%", text(a, R.id.tv_brush_life));
            assertEquals(left + "50%", text(a, R.id.tv_sensor_life));
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void dustRowSendsFrequencyAndHighlightsIt() {
        // The status starts at collectFrequency 0 with cleanStatus 5. Choosing the second row
        // sends collectFrequency 2 as a deviceStatus property and moves the highlight away from
        // the "no dust" row. Confirming immediate dust collection sends action 103.
        try (ActivityController<DustActivity> c = open(DustActivity.class, "{\"collectFrequency\":0,\"cleanStatus\":5}")) {
            DustActivity a = c.get();
            click(a.findViewById(R.id.lay_two_dust));
            assertEquals(2, host.lastPayload("deviceStatus").get("collectFrequency").getAsInt());
            assertTrue(selected(a.findViewById(R.id.iv_two_dust)));
            assertFalse(selected(a.findViewById(R.id.iv_no_dust)));
            click(a.findViewById(R.id.btn_dust_immediately));
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            assertEquals(103, host.lastPayload("action").get("action").getAsInt());
        }
    }

    @Test
    public void dustLevelShownFromStateAndImmediateDustOnlyWhenIdle() {
        // collectFrequency 3 highlights the third row on open. The immediate button is disabled at
        // cleanStatus 2, enabled at 8 and disabled again at 0.
        try (ActivityController<DustActivity> c = open(DustActivity.class, "{\"collectFrequency\":3,\"cleanStatus\":2}")) {
            DustActivity a = c.get();
            assertTrue(selected(a.findViewById(R.id.iv_three_dust)));
            assertFalse(selected(a.findViewById(R.id.iv_one_dust)));
            View now = a.findViewById(R.id.btn_dust_immediately);
            assertFalse(now.isEnabled());
            host.report("deviceStatus", "{\"cleanStatus\":8}");
            TestHost.idle();
            assertTrue(now.isEnabled());
            host.report("deviceStatus", "{\"cleanStatus\":0}");
            TestHost.idle();
            assertFalse(now.isEnabled());
        }
    }

    @Test
    public void volumeChoiceSendsLevelAndShowsIt() {
        // Volume 50 is shown as low. The picker is a DialogFragment found by the tag "df"; its
        // second row sends 80 and shows medium. A later report of 100 shows high.
        try (ActivityController<VolumeActivity> c = open(VolumeActivity.class, "{\"volume\":50}")) {
            VolumeActivity a = c.get();
            assertEquals(a.getString(R.string.laser_low), text(a, R.id.tv_volume));
            click(a.findViewById(R.id.ll_volume));
            DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("df");
            RecyclerView levels = dialog.getView().findViewById(R.id.recyclerview);
            levels.findViewHolderForAdapterPosition(1).itemView.performClick();
            TestHost.idle();
            assertEquals(80, host.lastPayload("deviceStatus").get("volume").getAsInt());
            assertEquals(a.getString(R.string.laser_medium), text(a, R.id.tv_volume));
            host.report("deviceStatus", "{\"volume\":100}");
            TestHost.idle();
            assertEquals(a.getString(R.string.laser_high), text(a, R.id.tv_volume));
        }
    }

    @Test
    public void voicePackDownloadSendsPackAndMarksItInUseWhenDone() {
        // Clicking the first pack's state view sends that pack's path as "Language" in
        // musicPackage. A report of the same path with Progress 100 marks that row in use and
        // leaves the second row offering an enabled download.
        try (ActivityController<VolumeActivity> c = open(VolumeActivity.class, "{}")) {
            VolumeActivity a = c.get();
            RecyclerView packs = a.findViewById(R.id.rv_language_pack);
            View state = packs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_state);
            click(state);
            String pack = "device/a1AqHQHDhm1/music/0.tar.gz";
            assertEquals(pack, host.lastPayload("musicPackage").get("Language").getAsString());
            host.report("musicPackage", "{\"Language\":\"" + pack + "\",\"Progress\":100}");
            TestHost.idle();
            // The rows are looked up again after the report rather than reusing the earlier view,
            // so the check sees the updated rows.
            View row0 = packs.findViewHolderForAdapterPosition(0).itemView;
            View row1 = packs.findViewHolderForAdapterPosition(1).itemView;
            assertEquals(a.getString(R.string.in_the_use), ((TextView) row0.findViewById(R.id.tv_state)).getText().toString());
            assertEquals(a.getString(R.string.download), ((TextView) row1.findViewById(R.id.tv_state)).getText().toString());
            assertTrue(row1.findViewById(R.id.tv_state).isEnabled());
        }
    }

    @Test
    public void deviceIpScreenShowsTheHostsDeviceIdentity() {
        // initPlugin is called directly instead of startPlugin so that the extra "mac" value
        // reaches the plugin and shows up in tv_mac.
        Intent device = TestHost.deviceIntent("Robo", "online", "owner");
        device.putExtra("mac", "AA:BB:CC:DD:EE:FF");
        PluginManager.getInstance().initPlugin(RuntimeEnvironment.getApplication(), device.getExtras());
        TestHost.idle();
        try (ActivityController<DeviceIPActivity> c = Robolectric.buildActivity(DeviceIPActivity.class, devIntent()).setup()) {
            assertEquals("d1", text(c.get(), R.id.tv_id));
            assertEquals("AA:BB:CC:DD:EE:FF", text(c.get(), R.id.tv_mac));
            assertEquals("SN0001", text(c.get(), R.id.tv_ip));
        }
    }

    @Test
    public void modifyNameRenamesTheDeviceAndReturnsTheName() {
        startPlugin(host, "owner", "{}");
        // The screen starts with "Robo" in the field. Clearing it with iv_delete and pressing
        // modify only shows the empty-name toast and makes no setDeviceName call.
        Intent start = devIntent().putExtra("name", "Robo").putExtra("isFromDevice", true);
        try (ActivityController<ModifyNameActivity> c = Robolectric.buildActivity(ModifyNameActivity.class, start).setup()) {
            ModifyNameActivity a = c.get();
            assertEquals("Robo", text(a, R.id.et_name));
            click(a.findViewById(R.id.iv_delete));
            click(a.findViewById(R.id.btn_modify));
            assertTrue(host.calls("setDeviceName", null).isEmpty());
            assertEquals(a.getString(R.string.The_name_can_t_be_empty), ShadowToast.getTextOfLatestToast());
            ((EditText) a.findViewById(R.id.et_name)).setText("Hall bot");
            click(a.findViewById(R.id.btn_modify));
            // A valid name is sent as deviceName, returned as the "name" extra of an OK result and
            // stored in DeviceManager's device info, and the screen finishes.
            assertEquals("Hall bot", host.calls("setDeviceName", null).get(0).get("deviceName").getAsString());
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
            assertEquals("Hall bot", shadowOf(a).getResultIntent().getStringExtra("name"));
            assertEquals("Hall bot", DeviceManager.getInstance().getDeviceInfoBean().getDeviceName());
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void otaScreenWaitsAndBlocksLeavingOnceUpdateStarts() {
        // Calls are cleared so that the check after opening proves the screen itself sends nothing
        // while its waiting dialog shows.
        startPlugin(host, "owner", "{}");
        host.calls.clear();
        try (ActivityController<OTAUpDataActivity> c = Robolectric.buildActivity(OTAUpDataActivity.class, devIntent()).setup()) {
            OTAUpDataActivity a = c.get();
            Dialog waiting = ShadowDialog.getLatestDialog();
            assertTrue(waiting.isShowing());
            assertTrue(host.calls.isEmpty());
            // Once the update starts, the progress layout replaces the button. The titlebar's
            // first child then leaves the screen open and shows a FaultDialog in place of the
            // waiting dialog.
            click(a.findViewById(R.id.btn_update));
            assertEquals(View.VISIBLE, a.findViewById(R.id.lay_progress).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.btn_update).getVisibility());
            ((ViewGroup) a.findViewById(R.id.titlebar)).getChildAt(0).performClick();
            assertFalse(a.isFinishing());
            assertNotSame(waiting, ShadowDialog.getLatestDialog());
            assertTrue(ShadowDialog.getLatestDialog() instanceof FaultDialog);
        }
    }
}
