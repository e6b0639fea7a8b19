/*
 * Drives SplashActivity's cleaning controls with taps and checks the command each produces, read
 * from the recording host as the payload of the last call with a given name. launch opens the
 * screen for a device state; launchWithMap opens it with a map loaded from the cloud objects, and
 * the zone, spot and room payloads carry that map's id, 7. The cloud service is started before and
 * stopped after every test. Device-status reports set the state that decides what a tap sends: the
 * clean button's command changes with cleanStatus, and the dock button asks for confirmation while
 * cleaning. Helpers at the end open the mode dialog, compare payloads with sorted keys, and turn a
 * map cell into a touch point.
 */
package com.ls.hs1;

import static com.ls.hs1.MainScreenTest.click;
import static com.ls.hs1.MainScreenTest.launch;
import static com.ls.hs1.MainScreenTest.launchWithMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ls.hs1.activity.MyMapActivity;
import com.ls.hs1.activity.SplashActivity;
import com.ls.hs1.widget.MapView;

import java.io.IOException;
import java.util.List;

import cloudstandin.CloudStandIn;
import cn.ralvefen.commonlibrary.utils.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen's cleaning jobs: each starts with a tap on the screen and ends in the
 * command that reaches the host SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenCleanTest {
    private TestHost.RecordingHost host;

    @Before
    public void setUp() throws IOException {
        // A fresh recording host for each test, so lastPayload and calls only see this test's
        // commands.
        host = TestHost.reset();
        TestHost.startCloud();
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so the cloud service never outlives its
        // test.
        TestHost.stopCloud();
    }

    @Test
    public void cleanButtonStartsWholeHouseClean() {
        try (ActivityController<SplashActivity> c = launch("online")) {
            click(c.get(), R.id.lay_clean);
            // With no status reported yet, the clean button sends startClean with startMode 0 for
            // the whole house.
            assertEquals(0, host.lastPayload("startClean").get("startMode").getAsInt());
        }
    }

    @Test
    public void cleanButtonPausesAndResumes() {
        try (ActivityController<SplashActivity> c = launch("online")) {
            // While cleanStatus is 2 the same button sends action 2; after a report of cleanStatus
            // 3 it sends action 3.
            report("{\"cleanStatus\":2}");
            click(c.get(), R.id.lay_clean);
            assertEquals(2, host.lastPayload("action").get("action").getAsInt());
            report("{\"cleanStatus\":3}");
            click(c.get(), R.id.lay_clean);
            assertEquals(3, host.lastPayload("action").get("action").getAsInt());
        }
    }

    @Test
    public void zonesDrawnOnTheMapAreCleaned() throws Exception {
        try (ActivityController<SplashActivity> c = launchWithMap(host)) {
            SplashActivity a = c.get();
            click(a, R.id.tv_blocks_to_clean);
            // Choosing zone cleaning shows the add-area button, which is tapped next.
            assertEquals(View.VISIBLE, a.findViewById(R.id.lay_add_area).getVisibility());
            click(a, R.id.lay_add_area);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick(); // first time: the guide
            // The first tap showed the guide and still added a zone; this tap adds a second,
            // giving the two zones with ids 100 and 101 checked below.
            click(a, R.id.lay_add_area);
            click(a, R.id.lay_clean);
            JsonObject payload = host.lastPayload("startClean");
            assertEquals(7, payload.get("mapId").getAsInt());
            JsonArray zones = payload.getAsJsonArray("extraAreas");
            assertEquals(2, zones.size());
            for (int i = 0; i < 2; i++) {
                // Zone ids count up from 100 in the order the zones were added; each zone goes out
                // with four vertices.
                assertEquals(100 + i, zones.get(i).getAsJsonObject().get("id").getAsInt());
                assertEquals(4, zones.get(i).getAsJsonObject().getAsJsonArray("vertexs").size());
            }
        }
    }

    @Test
    public void spotPlacedOnTheMapIsCleaned() throws Exception {
        try (ActivityController<SplashActivity> c = launchWithMap(host)) {
            SplashActivity a = c.get();
            click(a, R.id.tv_iv_design_cleaning);
            ShadowDialog.getLatestDialog().findViewById(R.id.lay_refers_to_which).performClick();
            // The on-map spot option in the dialog shows the spot marker on the map, which the
            // clean button then sends.
            assertEquals(View.VISIBLE, a.findViewById(R.id.v_iv_design_cleaning).getVisibility());
            click(a, R.id.lay_clean);
            JsonObject payload = host.lastPayload("startClean");
            assertEquals(7, payload.get("mapId").getAsInt());
            // A single spot is still sent as an extraAreas entry with four vertices, marked by
            // mode "point".
            JsonObject spot = payload.getAsJsonArray("extraAreas").get(0).getAsJsonObject();
            assertEquals("point", spot.get("mode").getAsString());
            assertEquals("5", spot.get("tag").getAsString());
            assertEquals(101, spot.get("id").getAsInt());
            assertEquals(4, spot.getAsJsonArray("vertexs").size());
        }
    }

    @Test
    public void spotCleanAroundTheRobot() {
        try (ActivityController<SplashActivity> c = launch("online")) {
            click(c.get(), R.id.tv_iv_design_cleaning);
            // The other option in the same dialog needs no map, so this test uses launch, not
            // launchWithMap.
            ShadowDialog.getLatestDialog().findViewById(R.id.lay_design_cleaning).performClick();
            // The startClean with startMode 4 is only recorded after the looper runs.
            TestHost.idle();
            assertEquals(4, host.lastPayload("startClean").get("startMode").getAsInt());
        }
    }

    @Test
    public void roomTappedOnTheMapIsCleaned() throws Exception {
        try (ActivityController<SplashActivity> c = launchWithMap(host)) {
            SplashActivity a = c.get();
            click(a, R.id.tv_room_clean);
            assertEquals(View.VISIBLE, a.findViewById(R.id.v_room_clean).getVisibility());
            // Cell (4, 8) lies in the left half of the 20-cell-wide test map (x < 10), where cells
            // hold room id 10, hence segmentId [10] below.
            tapCell(a.findViewById(R.id.laserMap), 4, 8); // room 10, the left half
            click(a, R.id.lay_clean);
            JsonObject payload = host.lastPayload("startClean");
            assertEquals(7, payload.get("mapId").getAsInt());
            assertEquals("[10]", payload.get("segmentId").toString());
        }
    }

    @Test
    public void dockButtonDocksAndStopsARunningCleanFirst() {
        try (ActivityController<SplashActivity> c = launch("online")) {
            click(c.get(), R.id.lay_charge);
            // With the robot idle, the dock button sends action 0 at once, without a confirmation.
            assertEquals(0, host.lastPayload("action").get("action").getAsInt());
            report("{\"cleanStatus\":2}");
            // With cleanStatus 2 the dock button asks first, with the laser_tips_2 text, instead
            // of sending.
            click(c.get(), R.id.lay_charge);
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals(c.get().getString(R.string.laser_tips_2), dialogText(confirm));
            // The count before confirming lets the two new commands be found by index.
            int before = host.calls("sendCommand", "action").size();
            confirm.findViewById(R.id.btn_ok).performClick();
            TestHost.idle();
            List<JsonObject> sent = host.calls("sendCommand", "action");
            assertEquals(before + 2, sent.size());
            assertEquals(2, sent.get(before).getAsJsonObject("payload").get("action").getAsInt());
            // Confirming sends two actions in this order: action 2, then action 0.
            assertEquals(0, sent.get(before + 1).getAsJsonObject("payload").get("action").getAsInt());
        }
    }

    @Test
    public void modeTabWhileWorkingOffersToStopTheTask() {
        try (ActivityController<SplashActivity> c = launch("online")) {
            // Working state, cleanStatus 2 with cleanSubMode 3; tapping the mode tab now asks
            // whether to stop the task.
            report("{\"cleanStatus\":2,\"cleanSubMode\":3}");
            click(c.get(), R.id.tv_totaling);
            Dialog stop = ShadowDialog.getLatestDialog();
            assertEquals(c.get().getString(R.string.laser_tips), dialogText(stop));
            stop.findViewById(R.id.btn_ok).performClick();
            TestHost.idle();
            // Confirming sends action 4 and selects the tapped tab.
            assertEquals(4, host.lastPayload("action").get("action").getAsInt());
            assertEquals(View.VISIBLE, c.get().findViewById(R.id.v_totaling).getVisibility());
        }
    }

    @Test
    public void modeDialogSetsSuctionWaterMopOnlyAndCustom() {
        try (ActivityController<SplashActivity> c = launch("online")) {
            SplashActivity a = c.get();
            // Starting levels for the dialog: fan 3, water 2, mop installed.
            report("{\"fanLevel\":3,\"waterLevel\":2,\"mopInstall\":1}");
            // Suction and water
            View dialog = openModeDialog(a);
            ((ViewGroup) dialog.findViewById(R.id.ms_suction)).getChildAt(3).performClick();
            ((ViewGroup) dialog.findViewById(R.id.ms_drag_water)).getChildAt(0).performClick();
            // Child 3 of the suction group gives fanLevel 4 and child 0 of the water group gives
            // waterLevel 1, so each option sends its index + 1; with suction set, cleanType is 2.
            dialog.findViewById(R.id.btn_ok).performClick();
            TestHost.idle();
            JsonObject sent = host.lastPayload("deviceStatus");
            // Compared as key-sorted text, so the order the app adds keys in does not matter.
            assertEquals("{\"cleanType\":2,\"fanLevel\":4,\"waterLevel\":1}", sorted(sent));
            // Mop only: no suction level
            dialog = openModeDialog(a);
            // Turning mop-only on drops fanLevel from the payload and sends cleanType 1;
            // waterLevel 1 stays from the previous choice.
            dialog.findViewById(R.id.sw_laser_mop).performClick();
            dialog.findViewById(R.id.btn_ok).performClick();
            TestHost.idle();
            assertEquals("{\"cleanType\":1,\"waterLevel\":1}", sorted(host.lastPayload("deviceStatus")));
            // Custom per room: refused until a room pattern is saved, then sent
            dialog = openModeDialog(a);
            CheckBox custom = dialog.findViewById(R.id.sw_custom_model);
            custom.performClick();
            // Refused while no room pattern is saved: the box stays unchecked and the please-set
            // prompt is shown.
            assertFalse(custom.isChecked());
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_please_set).getVisibility());
            // The preference the dialog checks, set directly instead of saving a room pattern on
            // another screen.
            PrefUtil.getDefault().saveBoolean("noSetCustomPattern", true);
            custom.performClick();
            dialog.findViewById(R.id.btn_ok).performClick();
            TestHost.idle();
            // Once allowed, the custom mode goes out as useAutoAreaValue 1.
            assertEquals(1, host.lastPayload("deviceStatus").get("useAutoAreaValue").getAsInt());
        }
    }

    @Test
    public void mapEditMenuOpensMyMaps() {
        try (ActivityController<SplashActivity> c = launch("online")) {
            click(c.get(), R.id.lay_map_edit);
            // The map-edit menu is a DialogFragment under tag "df", the same tag the mode dialog
            // uses.
            View menu = ((DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("df")).getView();
            RecyclerView entries = menu.findViewById(R.id.rv_map_edit);
            // The fourth entry, position 3, opens MyMapActivity and passes the device id "d1" as
            // "devId".
            entries.findViewHolderForAdapterPosition(3).itemView.performClick();
            Intent next = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(MyMapActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("d1", next.getStringExtra("devId"));
        }
    }

    @Test
    public void mapSwitchLoadsTheChosenSavedMap() throws Exception {
        // Saved maps are cloud objects under map/SN/SN_n; two are stored here, map 7 as _1 and map
        // 9 as _2.
        String dir = "map/" + HostStart.SN + "/" + HostStart.SN;
        CloudStandIn.putObject(dir + "_1", "{\"data\":" + HostStart.mapJson(7, 5) + "}");
        CloudStandIn.putObject(dir + "_2", "{\"data\":" + HostStart.mapJson(9, 6) + "}");
        try (ActivityController<SplashActivity> c = launchWithMap(host)) {
            click(c.get(), R.id.fl_selected_map);
            DialogFragment switchMap = (DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("selectedMap");
            RecyclerView maps = switchMap.getView().findViewById(R.id.rv_switch_map);
            // The list fills asynchronously through the presenter, so the wait is for both items
            // and a bound row 0 before tapping.
            TestHost.await("the saved maps", () -> maps.getAdapter().getItemCount() == 2 && maps.findViewHolderForAdapterPosition(0) != null);
            // Newest saved map first
            maps.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_switch_map).performClick();
            // Confirms in CommonDialog; row 0 holds map 9 from _2, so mapService is sent with
            // applyMap true and mapId 9.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            TestHost.idle();
            JsonObject sent = host.lastPayload("mapService");
            assertTrue(sent.get("applyMap").getAsBoolean());
            assertEquals(9, sent.get("mapId").getAsInt());
            // Confirming also dismissed the switch-map dialog, so its "selectedMap" tag no longer
            // finds a fragment.
            assertNull(c.get().getSupportFragmentManager().findFragmentByTag("selectedMap"));
        }
    }

    // ------------------------------------------------------------------ helpers

    private void report(String deviceStatus) {
        // Same report path as MainScreenTest, aimed at this test's recording host.
        MainScreenTest.report(host, deviceStatus);
    }

    /** Taps the mode button and returns the mode dialog's view. */
    private static View openModeDialog(SplashActivity a) {
        click(a, R.id.lay_suction);
        // Found by tag "df"; the fragment must still be showing, since the view is read from it.
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("df")).getView();
    }

    private static String dialogText(Dialog dialog) {
        // The title view holds the dialog's question, which tests compare with string resources.
        return ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The payload with its keys in order, as JSON text. */
    private static String sorted(JsonObject payload) {
        JsonObject out = new JsonObject();
        // Gson's JsonObject keeps insertion order, so adding the keys sorted gives one fixed text
        // for the same contents.
        payload.keySet().stream().sorted().forEach(k -> out.add(k, payload.get(k)));
        return out.toString();
    }

    /** A finger taps map cell (x, y) on the map view (row 0 at the bottom). */
    private static void tapCell(MapView map, int x, int y) {
        // The map's first child is the drawn content; its position, translation and scale turn a
        // cell into view pixels.
        View content = map.getChildAt(0);
        float m = map.getMultiple();
        int height = map.getMapData().data.height;
        // Cell centre in x: (x + 0.5) cells times m pixels per cell, times the content scale, plus
        // its left edge and translation; for x = 4 that is 4.5 × m before scaling.
        float px = content.getLeft() + content.getTranslationX() + (x + 0.5f) * m * content.getScaleX();
        // Rows count up from the bottom, so y is flipped as height - y; with height 16 and y = 8
        // the point is 8.5 cells below the top.
        float py = content.getTop() + content.getTranslationY() + (height - y + 0.5f) * m * content.getScaleY();
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart, so the view reads a tap, not a drag.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, px, py, 0));
        // Runs work posted by the tap before the caller taps the clean button.
        TestHost.idle();
    }
}
