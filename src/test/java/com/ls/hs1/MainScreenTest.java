/*
 * Robolectric tests drive SplashActivity, the main screen, against a recording host from TestHost
 * and a cloud object store from CloudStandIn, and check its views, dialogs, started activities and
 * the calls it makes to the host. setUp gives each test a host from TestHost.reset and starts the
 * cloud, and tearDown stops the cloud again. Most tests open the screen with open or launch, then
 * feed robot data through report, which posts to the host and idles the main looper so the screen
 * has applied it before the assertions run. Several tests walk tables of reported values against
 * expected string resources or views. The package-visible helpers launch, launchWithMap, report,
 * click, text and find can be reused by other tests in the package, such as the cleaning tests.
 */
package com.ls.hs1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.smarthome.plugin.communicate.PluginRemoteControlBinder;
import com.ls.hs1.activity.LaserCustomPatternActivity;
import com.ls.hs1.activity.LaserDeviceDetailActivity;
import com.ls.hs1.activity.LaserRoomEditActivity;
import com.ls.hs1.activity.OfflineActivity;
import com.ls.hs1.activity.SplashActivity;
import com.ls.hs1.activity.VirtualWallActivity;
import com.ls.hs1.bean.ModifyDeviceBean;
import com.ls.hs1.bean.PathBean;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.service.RemoteControlService;
import com.ls.hs1.widget.MapView;
import com.ls.hs1.widget.PathView;

import java.io.IOException;
import java.time.Duration;
import java.util.Base64;

import cloudstandin.CloudStandIn;
import cn.ralvefen.commonlibrary.utils.PrefUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screen's launch, status, map, alerts, prompts and navigation,
 * and the rules they rest on: the fault table, the work-state switch and the tab states. The
 * cleaning jobs are in MainScreenCleanTest.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /** What the host knows of a new firmware for the robot, as UpgradeInfoBean reads it. */
    private static final String FIRMWARE = "{\"version\":\"2.1.0\",\"updateIntroduction\":\"Faster maps\","
            + "\"upgradeStatus\":1,\"upgradeType\":1}";
    /**
     * The host the screen talks to; tests read its calls list and lastPayload to see what the
     * screen sent, and call its report method to push robot data into the screen.
     */
    private TestHost.RecordingHost host;

    @Before
    public void setUp() throws IOException {
        // A host is taken in each setUp, so the call counts asserted in a test are counted on that
        // test's host.
        host = TestHost.reset();
        // The cloud must be running before any launch, because launchWithMap and the trail test
        // put objects in it that the screen fetches.
        TestHost.startCloud();
    }

    @After
    public void tearDown() {
        // Pairs with startCloud in setUp so that each test starts its own cloud.
        TestHost.stopCloud();
    }

    @Test
    public void launchRegistersListenersQueriesAndShowsName() {
        // Built directly rather than through open so the check can follow the launch step by step;
        // the role here is owner, and the privacy notice is left unanswered until the end.
        try (ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class,
                TestHost.deviceIntent("Robo", "online", "owner")).setup()) {
            TestHost.idle();
            // Exact counts: the launch registers 14 profile listeners and makes 5 property
            // queries, so any change to what the screen subscribes to or asks for at start breaks
            // these numbers.
            assertEquals(14, host.calls("addDeviceProfileListener", null).size());
            assertEquals(5, host.calls("getDeviceProperty", null).size());
            // lastPayload reads the most recent areaSetting payload, which at launch carries
            // areaInfo as false.
            assertEquals(false, host.lastPayload("areaSetting").get("areaInfo").getAsBoolean());
            // The first recorded call is already addressed to device d1.
            assertEquals("d1", host.calls.get(0).get("deviceId").getAsString());
            assertEquals("Robo", ((TextView) c.get().findViewById(R.id.tv_device_name)).getText().toString());
            assertEquals("en_US", PrefUtil.getDefault().getString("language", null));
            // Nothing has been answered yet, so the latest dialog is the privacy notice; OK must
            // store show_privacy as false, while the getBoolean default of true means an absent
            // key reads as still to be asked.
            Dialog privacy = ShadowDialog.getLatestDialog();
            assertTrue(privacy.isShowing());
            privacy.findViewById(R.id.btn_ok).performClick();
            assertEquals(false, PrefUtil.getDefault().getBoolean("show_privacy", true));
        }
    }

    @Test
    public void privacyRefusedClosesTheScreenAcceptedIsNotAskedAgain() {
        // Three opens in one test share the same preferences. A refusal finishes the screen and
        // leaves show_privacy reading true, so the second open asks again; its acceptance is then
        // remembered by the third open.
        try (ActivityController<SplashActivity> c = open("online")) {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
            assertTrue(c.get().isFinishing());
            assertTrue(PrefUtil.getDefault().getBoolean("show_privacy", true));
        }
        try (ActivityController<SplashActivity> c = open("online")) {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            assertFalse(c.get().isFinishing());
        }
        // The dialogs shown are counted after the acceptance, so the third open must add none,
        // meaning no privacy notice is shown again.
        int shown = ShadowDialog.getShownDialogs().size();
        try (ActivityController<SplashActivity> c = open("online")) {
            assertEquals(shown, ShadowDialog.getShownDialogs().size());
        }
    }

    @Test
    public void offlineDeviceOpensOfflineScreenWhoseBackLeavesThePlugin() {
        // launch accepts the privacy notice first; an offline status then starts OfflineActivity,
        // and its intent is used to build that screen for real so that its back press can be
        // checked.
        try (ActivityController<SplashActivity> c = launch("offline")) {
            Intent next = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(OfflineActivity.class.getName(), next.getComponent().getClassName());
            try (ActivityController<OfflineActivity> offline = Robolectric.buildActivity(OfflineActivity.class, next).setup()) {
                offline.get().onBackPressed();
                assertTrue(offline.get().isFinishing());
            }
            // Backing out of the offline screen also leaves the main screen finishing, so the user
            // leaves the plugin rather than returning to it.
            assertTrue(c.get().isFinishing());
        }
    }

    @Test
    public void remoteControlServiceBindsTheHostBinder() {
        // The service needs no setup beyond create: any bind intent, even an empty one, gets the
        // host's remote-control binder.
        assertTrue(Robolectric.buildService(RemoteControlService.class).create().get()
                .onBind(new Intent()) instanceof PluginRemoteControlBinder);
    }

    @Test
    public void liveStatusShowsBatteryAreaTimeAndButtons() {
        try (ActivityController<SplashActivity> c = launch("online")) {
            Activity a = c.get();
            // Status 2 with sub-mode 1 is a whole-house clean. Battery, area and time show as the
            // bare reported numbers (80, 12, 30), and the clean button offers a pause.
            report("{\"cleanStatus\":2,\"cleanSubMode\":1,\"battery\":80,\"curCleanArea\":12,\"curCleanTime\":30}");
            assertEquals("80", text(a, R.id.tv_battery));
            assertEquals("12", text(a, R.id.tv_clean_area));
            assertEquals("30", text(a, R.id.tv_clean_time));
            assertEquals(a.getString(R.string.laser_total_cleaning), text(a, R.id.tv_state));
            assertEquals(a.getString(R.string.laser_pause), text(a, R.id.tv_clean));
            // Only cleanStatus is sent here; status 5 switches the label to charging, the dock
            // button to its charging text and the clean button back to clean.
            report("{\"cleanStatus\":5}");
            assertEquals(a.getString(R.string.charging), text(a, R.id.tv_state));
            assertEquals(a.getString(R.string.laser_charing), text(a, R.id.tv_dock));
            assertEquals(a.getString(R.string.laser_clean), text(a, R.id.tv_clean));
        }
    }

    @Test
    public void liveMapAndRoomsComeFromTheCloud() throws Exception {
        // launchWithMap stores map 7 and the Kitchen/Bedroom room names, then waits until both
        // have reached the screen.
        try (ActivityController<SplashActivity> c = launchWithMap(host)) {
            MapView map = c.get().findViewById(R.id.laserMap);
            assertEquals(7, map.getMapId());
            assertEquals(View.VISIBLE, map.getVisibility());
            assertEquals(View.GONE, c.get().findViewById(R.id.lay_map_tips).getVisibility());
            // The shown map's id is also saved under the mapId preference.
            assertEquals(7, PrefUtil.getDefault().getInt("mapId", 0));
            assertTrue(map.isAutoSplit());
            assertEquals("Kitchen", DeviceManager.getInstance().getRoomBean().getData()
                    .getAutoAreaValue().get(0).getName());
            // The robot lost its map (3 rows is no map): on its update the tips replace the map.
            JsonObject lost = new Gson().fromJson(HostStart.mapJson(8, 5), JsonObject.class);
            // Height 3 is below what the screen counts as a map; map_data is resized to 20 × 3 =
            // 60 bytes to match the new height.
            lost.addProperty("height", 3);
            lost.addProperty("map_data", Base64.getEncoder().encodeToString(new byte[20 * 3]));
            // The replaced map goes under the same hilinkmap key for the serial; the mapUpdate
            // report makes the screen fetch it again, and the test waits on the new id 8 rather
            // than idling only once.
            CloudStandIn.putObject("current/" + HostStart.SN + "/hilinkmap", lost.toString());
            host.report("mapData", "{\"mapUpdate\":true}");
            TestHost.await("the lost map", () -> map.getMapId() == 8);
            assertEquals(View.VISIBLE, c.get().findViewById(R.id.lay_map_tips).getVisibility());
            assertEquals(View.GONE, map.getVisibility());
        }
    }

    @Test
    public void trailIsPolledWhileCleaning() throws Exception {
        // A 2-point trail with path id 5 is in the cloud before launch, so the first fetch shows
        // it.
        CloudStandIn.putObject("current/" + HostStart.SN + "/hilinkpath", pathJson(5, 2));
        try (ActivityController<SplashActivity> c = launchWithMap(host)) {
            // The trail is drawn by a PathView somewhere inside the map view, and find reaches it
            // by searching the map's view tree.
            PathView path = find(c.get().findViewById(R.id.laserMap), PathView.class);
            TestHost.await("a trail of 2 points", () -> points(path) == 2);
            // Same path id with 4 points; the cleaning status makes the screen fetch the trail
            // again, and the test waits until the PathView holds 4 points.
            CloudStandIn.putObject("current/" + HostStart.SN + "/hilinkpath", pathJson(5, 4));
            report("{\"cleanStatus\":2}");
            TestHost.await("a trail of 4 points", () -> points(path) == 4);
        }
    }

    @Test
    public void faultReportShowsItsMessageUntilClosed() {
        try (ActivityController<SplashActivity> c = launch("online")) {
            // Faults arrive on their own commonFaultDetection channel, not in deviceStatus; code
            // 113 maps to the dust-box-full message.
            host.report("commonFaultDetection", "{\"code\":113}");
            TestHost.idle();
            Dialog fault = ShadowDialog.getLatestDialog();
            assertTrue(fault.isShowing());
            assertEquals(c.get().getString(R.string.laser_Dust_box_full), dialogText(fault));
            fault.findViewById(R.id.btn_ok).performClick();
            assertFalse(fault.isShowing());
        }
    }

    @Test
    public void washButtonIsHiddenAndSendsNothing() {
        try (ActivityController<SplashActivity> c = launch("online")) {
            // Even with a mop fitted the wash row stays hidden, and a tap on it adds no call to
            // the host.
            View wash = c.get().findViewById(R.id.lay_wash);
            host.report("deviceStatus", "{\"mopInstall\":1}");
            TestHost.idle();
            assertEquals(View.GONE, wash.getVisibility());
            int before = host.calls.size();
            click(c.get(), R.id.lay_wash);
            assertEquals(before, host.calls.size());
        }
    }

    @Test
    public void takeMopPromptAsksToRemoveTheFittedMop() {
        try (ActivityController<SplashActivity> c = launch("online")) {
            // The mop is reported before status 4, so the screen already knows a mop is fitted
            // when that status arrives and then asks for it to be removed.
            report("{\"mopInstall\":1}");
            report("{\"cleanStatus\":4}");
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            assertEquals(c.get().getString(R.string.take_the_mop_hint), dialogText(prompt));
        }
    }

    @Test
    public void takeMopPromptShowsNothingWithoutAMop() {
        try (ActivityController<SplashActivity> c = launch("online")) {
            // The latest dialog is noted before the report; the same instance afterwards means no
            // new prompt, and an unchanged sendCommand count means no command was sent.
            Dialog latest = ShadowDialog.getLatestDialog();
            int sent = host.calls("sendCommand", null).size();
            report("{\"cleanStatus\":4}");
            assertSame(latest, ShadowDialog.getLatestDialog());
            assertEquals(sent, host.calls("sendCommand", null).size());
        }
    }

    @Test
    public void firmwareNoticeWithoutVersionClosesOnConfirm() {
        // Firmware info without a version still opens the notice, and its tv_add button closes it.
        host.setFirmwareUpdateInfo("{\"upgradeStatus\":1,\"upgradeType\":1}");
        try (ActivityController<SplashActivity> c = open("online")) {
            Dialog ota = ShadowDialog.getLatestDialog();
            assertEquals(View.VISIBLE, ota.findViewById(R.id.tv_add).getVisibility());
            ota.findViewById(R.id.tv_add).performClick();
            assertFalse(ota.isShowing());
        }
    }

    @Test
    public void newFirmwareIsOfferedOnOpenAndUpdateOpensHostView() {
        // With a version, the notice reads the New_Version_of_MCU text plus ":2.1.0". Update then
        // makes openHostView, with targetView 10001, the last call recorded, and closes the
        // notice.
        host.setFirmwareUpdateInfo(FIRMWARE);
        try (ActivityController<SplashActivity> c = open("online")) {
            assertEquals(1, host.calls("getDeviceFirmwareUpdateInfo", null).size());
            Dialog ota = ShadowDialog.getLatestDialog();
            assertTrue(ota.isShowing());
            assertEquals(c.get().getString(R.string.New_Version_of_MCU) + ":2.1.0",
                    ((TextView) ota.findViewById(R.id.tv_new_version_of_firmware)).getText().toString());
            ota.findViewById(R.id.tv_update).performClick();
            JsonObject call = host.calls.get(host.calls.size() - 1);
            assertEquals("openHostView", call.get("functionName").getAsString());
            assertEquals(10001, call.get("targetView").getAsInt());
            assertFalse(ota.isShowing());
        }
    }

    @Test
    public void settingsRoomEditCustomAndBackLeaveTheScreen() {
        try (ActivityController<SplashActivity> c = launch("online")) {
            SplashActivity a = c.get();
            // A ModifyDeviceBean posted on the EventBus renames the screen, and the new name is
            // already shown at the assertion right after the post.
            EventBus.getDefault().post(new ModifyDeviceBean("Kitchen robot"));
            assertEquals("Kitchen robot", text(a, R.id.tv_device_name));
            // Each click helper call first lets 2 seconds pass, so these taps in quick succession
            // are not dropped as repeats.
            click(a, R.id.lay_setting);
            Intent settings = shadowOf(a).getNextStartedActivity();
            assertEquals(LaserDeviceDetailActivity.class.getName(), settings.getComponent().getClassName());
            // The settings screen receives the device id under the devId extra.
            assertEquals("d1", settings.getStringExtra("devId"));
            click(a, R.id.lay_room_edit);
            assertEquals(LaserRoomEditActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            click(a, R.id.lay_custom);
            assertEquals(LaserCustomPatternActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            click(a, R.id.lay_back);
            assertTrue(a.isFinishing());
        }
    }

    /** The main screen hands its map to settings, whose forbidden-zone row opens the wall editor. */
    @Test
    public void settingsOpenVirtualWallsOfTheShownMap() {
        // A loaded map is needed here, since the main screen hands its map to settings.
        try (ActivityController<SplashActivity> c = launchWithMap(host)) {
            click(c.get(), R.id.lay_setting);
            Intent settings = shadowOf(c.get()).getNextStartedActivity();
            try (ActivityController<LaserDeviceDetailActivity> s = Robolectric.buildActivity(
                    LaserDeviceDetailActivity.class, settings).setup()) {
                // The forbidden-zone row of settings is what opens the wall editor.
                click(s.get(), R.id.lay_forbid);
                Intent walls = shadowOf(s.get()).getNextStartedActivity();
                assertEquals(VirtualWallActivity.class.getName(), walls.getComponent().getClassName());
            }
        }
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void sharedDeviceIsNotOfferedNewFirmware() {
        // Family role: the firmware info is still queried once, but only one dialog is shown, the
        // one with btn_ok, so no firmware offer is added for a shared device.
        host.setFirmwareUpdateInfo(FIRMWARE);
        try (ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class,
                TestHost.deviceIntent("Robo", "online", "family")).setup()) {
            TestHost.idle();
            assertEquals(1, host.calls("getDeviceFirmwareUpdateInfo", null).size());
            assertEquals(1, ShadowDialog.getShownDialogs().size());
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        }
    }

    /**
     * The robot's fault codes, each with its message.
     */
    @Test
    public void faultTableGivesEachCodeItsMessage() {
        try (ActivityController<SplashActivity> c = launch("online")) {
            SplashActivity a = c.get();
            // Several codes share a message: 100 and 101, 109 and 126, 124 and 131.
            int[][] table = {{100, R.string.laser_Low_battery_start_rechargin}, {101, R.string.laser_Low_battery_start_rechargin},
                    {109, R.string.laser_Abnormal_middle_brush}, {126, R.string.laser_Abnormal_middle_brush},
                    {124, R.string.laser_Pump_abnormality}, {131, R.string.laser_Pump_abnormality},
                    {132, R.string.laser_Recharge_failed_hw}, {200, R.string.laser_message_3_hw},
                    {204, R.string.laser_message_1}, {219, R.string.laser_message_18}};
            Dialog fault = null;
            for (int[] row : table) {
                host.report("commonFaultDetection", "{\"code\":" + row[0] + "}");
                TestHost.idle();
                // The first row captures the dialog; each later row asserts the same instance, so
                // new codes rewrite one dialog's text instead of stacking dialogs.
                if (fault == null) fault = ShadowDialog.getLatestDialog();
                assertSame("one dialog, reused", fault, ShadowDialog.getLatestDialog());
                assertEquals("code " + row[0], a.getString(row[1]), dialogText(fault));
            }
            // Once the dialog is closed, codes 150 and 0 are not in the fault table and must leave
            // it closed.
            fault.findViewById(R.id.btn_ok).performClick();
            host.report("commonFaultDetection", "{\"code\":150}");
            host.report("commonFaultDetection", "{\"code\":0}");
            TestHost.idle();
            assertFalse("no case, no dialog", fault.isShowing());
        }
    }

    @Test
    public void workStateSwitchSetsStateLabelAndButtons() {
        try (ActivityController<SplashActivity> c = launch("online")) {
            SplashActivity a = c.get();
            // {cleanStatus, state label, clean button, dock button}
            Object[][] table = {
                    {4, R.string.recharging, R.string.laser_clean, R.string.laser_charging},
                    {8, R.string.fullcharge, R.string.laser_clean, R.string.charger_back},
                    {0, R.string.idle, R.string.laser_clean, R.string.charger_back},
                    {7, R.string.remotectl, R.string.laser_clean, R.string.charger_back},
                    {1, R.string.dormant, R.string.laser_clean, R.string.charger_back},
                    {11, R.string.in_the_dust, R.string.laser_clean, R.string.in_the_dust},
                    {3, R.string.laser_pause, R.string.laser_continue_clean, R.string.charger_back}};
            // Every row also sends sub-mode 0, so no task mode is held; a pause (status 3) still
            // offers continue, while a fault with sub-mode 0 below offers a fresh clean.
            for (Object[] row : table) {
                report("{\"cleanStatus\":" + row[0] + ",\"cleanSubMode\":0}");
                // The row's status is used as the assertion message, so a failure names the row.
                String state = "state " + row[0];
                assertEquals(state, a.getString((int) row[1]), text(a, R.id.tv_state));
                assertEquals(state, a.getString((int) row[2]), text(a, R.id.tv_clean));
                assertEquals(state, a.getString((int) row[3]), text(a, R.id.tv_dock));
            }
            // Fault: with a task mode the clean button resumes it; with none it starts anew.
            report("{\"cleanStatus\":6,\"cleanSubMode\":5}");
            assertEquals(a.getString(R.string.laser_fault), text(a, R.id.tv_state));
            assertEquals(a.getString(R.string.laser_continue_clean), text(a, R.id.tv_clean));
            report("{\"cleanStatus\":6,\"cleanSubMode\":0}");
            assertEquals(a.getString(R.string.laser_fault), text(a, R.id.tv_state));
            assertEquals(a.getString(R.string.laser_clean), text(a, R.id.tv_clean));
        }
    }

    @Test
    public void tabFollowsTheRunningTaskMode() {
        try (ActivityController<SplashActivity> c = launch("online")) {
            SplashActivity a = c.get();
            // Paused: sub-mode 3 zones, 6 and 4 spot, 2 rooms, anything else whole house.
            Object[][] table = {{3, R.id.v_blocks_to_clean}, {6, R.id.v_iv_design_cleaning},
                    {4, R.id.v_iv_design_cleaning}, {2, R.id.v_room_clean}, {1, R.id.v_totaling}};
            // The first report stores the mode after its state is applied; the second, without a
            // sub-mode, re-applies state 3 with that stored mode. Example: row 3 ends with only
            // the zone underline showing.
            for (Object[] row : table) {
                // The state is applied before the mode of the same report, so the tab follows the
                // next report.
                report("{\"cleanStatus\":3,\"cleanSubMode\":" + row[0] + "}");
                report("{\"cleanStatus\":3}");
                // underlined also fails if more than one underline shows.
                assertEquals("sub-mode " + row[0], row[1], underlined(a));
            }
            // Cleaning: the label names the mode and the tab follows it.
            report("{\"cleanStatus\":2,\"cleanSubMode\":3}");
            assertEquals(a.getString(R.string.laser_area_cleaning), text(a, R.id.tv_state));
            assertEquals(R.id.v_blocks_to_clean, underlined(a));
            report("{\"cleanStatus\":2,\"cleanSubMode\":2}");
            assertEquals(a.getString(R.string.laser_room_clean), text(a, R.id.tv_state));
            assertEquals(R.id.v_room_clean, underlined(a));
        }
    }

    /**
     * A fault during a room clean (sub-mode 2) keeps the room tab, as setWorkStatus and
     * setDepthAndWallClean treat "2"; a fault during a spot clean (sub-mode 4, as 6) keeps the
     * spot tab, and the clean button resumes either task.
     */
    @Test
    public void faultDuringRoomOrSpotCleanKeepsItsTab() {
        try (ActivityController<SplashActivity> c = launch("online")) {
            SplashActivity a = c.get();
            // The room tab is marked by the theme text colour, which the spot tab must not have.
            report("{\"cleanStatus\":6,\"cleanSubMode\":2}");
            int theme = a.getResources().getColor(R.color.color_theme);
            assertEquals(theme, ((TextView) a.findViewById(R.id.tv_room_clean)).getCurrentTextColor());
            assertFalse(theme == ((TextView) a.findViewById(R.id.tv_iv_design_cleaning)).getCurrentTextColor());
            assertEquals(a.getString(R.string.laser_continue_clean), text(a, R.id.tv_clean));
            // Idle (status 0) with sub-mode 4 stores the spot mode; the following fault, sent
            // without a mode, keeps the spot tab and offers continue.
            report("{\"cleanStatus\":0,\"cleanSubMode\":4}");
            report("{\"cleanStatus\":6}");
            assertEquals(theme, ((TextView) a.findViewById(R.id.tv_iv_design_cleaning)).getCurrentTextColor());
            assertEquals(a.getString(R.string.laser_continue_clean), text(a, R.id.tv_clean));
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the main screen as the host does, before the privacy notice is answered. */
    private static ActivityController<SplashActivity> open(String deviceStatus) {
        // Owner role; after the looper idles, the privacy notice is still open for the caller to
        // check or answer.
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class,
                TestHost.deviceIntent("Robo", deviceStatus, "owner")).setup();
        TestHost.idle();
        return c;
    }

    /** Opens the main screen and accepts the privacy notice, as a user does. */
    static ActivityController<SplashActivity> launch(String deviceStatus) {
        ActivityController<SplashActivity> c = open(deviceStatus);
        // Clicks btn_ok on whatever dialog is latest, which is the privacy notice when no other
        // dialog opened at launch.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        return c;
    }

    /**
     * The robot holds its serial and the cloud its map (HostStart.mapJson: rooms 10 and 11) and
     * room names; opens the screen and waits until both are shown.
     */
    static ActivityController<SplashActivity> launchWithMap(TestHost.RecordingHost host) {
        // Map 7 and the room names are stored under keys built from the serial, and the ossSN
        // report gives the screen that serial; both happen before launch.
        CloudStandIn.putObject("current/" + HostStart.SN + "/hilinkmap", HostStart.mapJson(7, 5));
        CloudStandIn.putObject("current/" + HostStart.SN + "/areaSetting",
                "{\"autoAreaValue\":[{\"id\":10,\"name\":\"Kitchen\"},{\"id\":11,\"name\":\"Bedroom\"}]}");
        host.report("ossSN", "{\"ossSN\":\"" + HostStart.SN + "\",\"deviceSecret\":\"secret\"}");
        ActivityController<SplashActivity> c = launch("online");
        MapView map = c.get().findViewById(R.id.laserMap);
        // Map and rooms load in the background, so the helper waits until the map has a positive
        // scale multiple and the room bean is set.
        TestHost.await("map and rooms", () -> map.getMultiple() > 0
                && DeviceManager.getInstance().getRoomBean() != null);
        return c;
    }

    private void report(String deviceStatus) {
        // Shortcut for instance tests that reports to this test's host.
        report(host, deviceStatus);
    }

    /** The robot reports a status. */
    static void report(TestHost.RecordingHost host, String deviceStatus) {
        // Idling right after the report lets the screen apply the status before the caller asserts
        // on it.
        host.report("deviceStatus", deviceStatus);
        TestHost.idle();
    }

    /** A tap on a view of the screen, a while after the last one (ClickUtils lets it through). */
    static void click(Activity a, int id) {
        // Moves the main looper's clock 2 seconds on so that the click-interval check lets this
        // tap through, then idles so the work the tap starts runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        a.findViewById(id).performClick();
        TestHost.idle();
    }

    static String text(Activity a, int id) {
        // Fails with a ClassCastException if the id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String dialogText(Dialog dialog) {
        // The fault, firmware and mop dialogs checked here put their message in tv_title.
        return ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The tab whose underline shows. */
    private static int underlined(Activity a) {
        // 0 means no underline shows; the loop asserts that at most one does.
        int shown = 0;
        for (int id : new int[]{R.id.v_totaling, R.id.v_room_clean, R.id.v_blocks_to_clean, R.id.v_iv_design_cleaning}) {
            if (a.findViewById(id).getVisibility() == View.VISIBLE) {
                assertEquals("one underline", 0, shown);
                shown = id;
            }
        }
        return shown;
    }

    private static String pathJson(int pathId, int points) {
        // Builds a trail whose pointCounts and totalPoints both equal points, starting at 0. Point
        // i sits at (i × 100, 0), so pathJson(5, 2) gives [[0,0],[100,0]].
        JsonObject path = new JsonObject();
        path.addProperty("pathID", pathId);
        path.addProperty("startPos", 0);
        path.addProperty("pointCounts", points);
        path.addProperty("totalPoints", points);
        JsonArray pos = new JsonArray();
        for (int i = 0; i < points; i++) {
            JsonArray p = new JsonArray();
            p.add(i * 100);
            p.add(0);
            pos.add(p);
        }
        path.add("posArray", pos);
        return path.toString();
    }

    /** Points of the trail the path layer holds. */
    private static int points(PathView path) {
        // pathBean is private to PathView, so it is read by reflection.
        PathBean bean = ReflectionHelpers.getField(path, "pathBean");
        return bean.data.posArray.size();
    }

    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first: the root is checked first, then the children in order, and the first match
        // is returned; null when the tree holds none.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
