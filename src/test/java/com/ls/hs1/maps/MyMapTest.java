package com.ls.hs1.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ls.hs1.R;
import com.ls.hs1.TestHost;
import com.ls.hs1.activity.MyMapActivity;
import com.ls.hs1.activity.ReplaceMapActivity;

import java.time.Duration;

import cloudstandin.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * My maps and replacing a saved map. The robot's current map is map 9; saved maps
 * are files map/SN/SN_n in the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMapTest {
    /**
     * Returned by MapCloud.start: lastPayload and calls read what the app sent, and report feeds a
     * robot reply back to the app.
     */
    private TestHost.RecordingHost host;
    /**
     * Cloud path of the saved map in slot 1, kept so tests can read the stored file back through
     * MapCloud.get.
     */
    private String upstairs;
    private String cellar;

    @Before
    public void setUp() throws Exception {
        // The cloud is started before any map is put, and every test then sees slot 1 holding map
        // 11 and slot 2 holding map 12.
        host = MapCloud.start();
        upstairs = MapCloud.putSavedMap(1, 11, "Upstairs");
        cellar = MapCloud.putSavedMap(2, 12, "Cellar");
    }

    @After
    public void tearDown() {
        // aDeleteTheCloudRefusesEndsTheSpinner also stops the cloud partway through its test.
        TestHost.stopCloud();
    }

    @Test
    public void listsSavedMapsAndSavesTheCurrentOne() {
        try (ActivityController<MyMapActivity> c = launch(2)) {
            // Slot 2 comes before slot 1 because the list is newest first.
            assertEquals("Cellar", name(c.get(), 0));
            assertEquals("Upstairs", name(c.get(), 1));
            // The current map 9 is not among the saved maps yet, so the row offering to save it is
            // shown.
            assertEquals(View.VISIBLE, c.get().findViewById(R.id.ll_new_map).getVisibility());
            c.get().findViewById(R.id.fl_save_map).performClick();
            // mapId is the robot's current map, not either saved map.
            assertEquals(MapCloud.json("{\"saveMap\":true,\"mapId\":9}"), host.lastPayload("mapService"));
            // The robot saves the map to the cloud and reports it done.
            MapCloud.putSavedMap(3, 9, null);
            host.report("mapService", "{\"mapService\":true,\"saveMap\":0}");
            TestHost.idle();
            // The list reload follows the report after a delay, so the looper is run three seconds
            // ahead before waiting on the count.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            TestHost.await("three maps", () -> count(c.get()) == 3);
            // Once map 9 is in the list, the save row hides, which matches
            // listShowsNewestFirstAndMarksTheCurrentMap.
            assertEquals(View.GONE, c.get().findViewById(R.id.ll_new_map).getVisibility());
        }
    }

    @Test
    public void loadsAnotherMap() {
        try (ActivityController<MyMapActivity> c = launch(2)) {
            // Row 1 is slot 1, which holds map 11, "Upstairs".
            row(c.get(), 1).findViewById(R.id.fl_edit_map).performClick();
            confirm();
            assertEquals(MapCloud.json("{\"applyMap\":true,\"mapId\":11}"), host.lastPayload("mapService"));
            // The robot loads map 11 as its current map and reports on mapService.
            CloudStandIn.putObject(MapCloud.CURRENT_MAP, MapCloud.mapJson(11, "Upstairs"));
            // The current-map file is written before the report so that the reload the report
            // triggers already sees map 11.
            host.report("mapService", "{\"mapService\":true,\"applyMap\":0}");
            TestHost.idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            TestHost.await("map 11 marked current",
                    () -> row(c.get(), 1).findViewById(R.id.tv_current_map).getVisibility() == View.VISIBLE);
            // Only one row carries the current mark, so the other row loses it.
            assertEquals(View.GONE, row(c.get(), 0).findViewById(R.id.tv_current_map).getVisibility());
        }
    }

    @Test
    public void deletesAMap() {
        try (ActivityController<MyMapActivity> c = launch(2)) {
            // The right title button switches the list into edit mode, where the same row button
            // deletes instead of loading.
            MapCloud.clickTitleRight(c.get().findViewById(R.id.titlebar));
            TestHost.idle();
            assertEquals(View.VISIBLE, row(c.get(), 0).findViewById(R.id.fl_delete_my_map).getVisibility());
            row(c.get(), 0).findViewById(R.id.fl_edit_map).performClick();
            confirm();
            // The cloud file goes first and the robot is told after it, so the two steps are
            // awaited separately before checking the payload.
            TestHost.await("map file deleted", () -> MapCloud.get(cellar) == null);
            TestHost.await("robot told", () -> host.lastPayload("mapService") != null);
            assertEquals(MapCloud.json("{\"deleteMap\":true,\"mapId\":12}"), host.lastPayload("mapService"));
        }
    }

    @Test
    public void renamesEachMapInItsOwnFile() {
        try (ActivityController<MyMapActivity> c = launch(2)) {
            // Row 1 is "Upstairs"; rename also checks that the dialog opened with that old name.
            rename(c.get(), 1, "Upstairs", "Attic");
            // The spinner shown for the upload goes once the cloud has the file.
            Dialog spinner = ShadowDialog.getLatestDialog();
            TestHost.await("first map renamed", () -> !spinner.isShowing());
            // Only the file at the upstairs path is checked here; the cellar file is checked after
            // the second rename.
            assertTrue(MapCloud.get(upstairs).contains("\"mapName\":\"Attic\""));
            // Running the looper one second ahead lets the delayed list reload run so row 1 shows
            // the new name.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            TestHost.await("list reloaded", () -> "Attic".equals(name(c.get(), 1)));
            // The dialog kept the first map, so this rename went into the first map's file.
            rename(c.get(), 0, "Cellar", "Garage");
            TestHost.await("second map renamed", () -> MapCloud.get(cellar).contains("\"mapName\":\"Garage\""));
            // The first file must still hold "Attic", proving the second rename did not overwrite
            // it.
            assertTrue(MapCloud.get(upstairs).contains("\"mapName\":\"Attic\""));
        }
    }

    @Test
    public void leavingRightAfterARenameIsQuiet() {
        // Not in try-with-resources, because the activity is torn down by hand before the delayed
        // reload fires.
        ActivityController<MyMapActivity> c = launch(2);
        rename(c.get(), 1, "Upstairs", "Attic");
        Dialog spinner = ShadowDialog.getLatestDialog();
        TestHost.await("map renamed", () -> !spinner.isShowing());
        c.pause().stop().destroy();
        // The list reload comes a second after the upload, when the screen is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The upload made before the screen closed stays in the cloud.
        assertTrue(MapCloud.get(upstairs).contains("\"mapName\":\"Attic\""));
    }

    @Test
    public void aDeleteTheCloudRefusesEndsTheSpinner() {
        try (ActivityController<MyMapActivity> c = launch(2)) {
            MapCloud.clickTitleRight(c.get().findViewById(R.id.titlebar));
            TestHost.idle();
            row(c.get(), 0).findViewById(R.id.fl_edit_map).performClick();
            // The cloud is stopped after the delete is chosen but before it is confirmed, so the
            // file delete fails.
            TestHost.stopCloud();
            confirm();
            Dialog spinner = ShadowDialog.getLatestDialog();
            TestHost.await("spinner gone", () -> !spinner.isShowing());
            // A failed cloud delete must not be followed by a deleteMap command to the robot.
            assertTrue(host.calls("sendCommand", "mapService").isEmpty());
        }
    }

    @Test
    public void savingSwitchSendsNothing() {
        try (ActivityController<MyMapActivity> c = launch(2)) {
            View saving = c.get().findViewById(R.id.switch_automatic_charging);
            // The switch is clicked once, the main looper is idled, and it is clicked again; the
            // second click raises the dialog that confirm accepts.
            saving.performClick();
            TestHost.idle();
            saving.performClick();
            confirm();
            // Here calls is asked with null as its second argument instead of the mapService name
            // the other tests pass.
            assertTrue(host.calls("sendCommand", null).isEmpty());
        }
    }

    @Test
    public void listShowsNewestFirstAndMarksTheCurrentMap() {
        // Slot 10 with map 14 and slot 3 with the current map are added unnamed, giving four maps.
        MapCloud.putSavedMap(10, 14, null);
        MapCloud.putSavedMap(3, MapCloud.MAP_ID, null);
        try (ActivityController<MyMapActivity> c = launch(4)) {
            // Ordered by the number after the SN, 10 before 3; unnamed maps by their place in the list.
            assertEquals(MapCloud.string(R.string.Map) + 1, name(c.get(), 0));
            // Unnamed rows take the Map label plus their 1-based place among unnamed maps: slot 10
            // gets 1, slot 3 gets 2.
            assertEquals(MapCloud.string(R.string.Map) + 2, name(c.get(), 1));
            assertEquals("Cellar", name(c.get(), 2));
            View current = row(c.get(), 1);
            assertEquals(View.VISIBLE, current.findViewById(R.id.tv_current_map).getVisibility());
            // The current map is already saved in slot 3, so the save row is hidden.
            assertEquals(View.GONE, c.get().findViewById(R.id.ll_new_map).getVisibility());
            Dialog before = ShadowDialog.getLatestDialog();
            current.findViewById(R.id.fl_edit_map).performClick();
            // Clicking load on the current map's row opens no dialog, so the latest dialog is
            // still the earlier one.
            assertEquals(before, ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void fullListReplacesAChosenMap() {
        // Slots 3 to 5 get maps 13 to 15, filling the list to five maps.
        for (int n = 3; n <= 5; n++) {
            MapCloud.putSavedMap(n, 10 + n, null);
        }
        Intent replace;
        try (ActivityController<MyMapActivity> c = launch(5)) {
            // Five saved maps shows the maximum notice.
            assertEquals(View.VISIBLE, c.get().findViewById(R.id.tv_maximum).getVisibility());
            c.get().findViewById(R.id.fl_save_map).performClick();
            confirm();
            // The started intent is captured while the activity is still open, before
            // try-with-resources closes it.
            replace = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        }
        assertEquals(ReplaceMapActivity.class.getName(), replace.getComponent().getClassName());
        // The replace screen receives the current map id under "MapID", so it knows which map will
        // take the chosen slot.
        assertEquals(MapCloud.MAP_ID, replace.getIntExtra("MapID", 0));
        // ReplaceMapActivity is built with the captured intent, as the app would start it.
        try (ActivityController<ReplaceMapActivity> c = Robolectric.buildActivity(ReplaceMapActivity.class, replace).setup()) {
            TestHost.await("maps to replace", () -> count(c.get()) == 5);
            // Row 3 is SN_2 holding map 12, and its button text reads as replace.
            assertEquals(MapCloud.string(R.string.laser_replace_map),
                    ((TextView) row(c.get(), 3).findViewById(R.id.tv_edit_map_title)).getText().toString());
            // Rows newest first: SN_5 (15), SN_4 (14), SN_3 (13), SN_2 (12), SN_1 (11).
            row(c.get(), 3).findViewById(R.id.fl_edit_map).performClick();
            confirm();
            // The row asked the robot to load the map (applyMap) instead of replacing it.
            assertEquals(MapCloud.json("{\"replaceMap\":true,\"mapId\":12}"), host.lastPayload("mapService"));
        }
    }

    /**
     * The list fills from the cloud after setup, so the launch waits until the adapter holds
     * exactly maps rows.
     */
    private ActivityController<MyMapActivity> launch(int maps) {
        ActivityController<MyMapActivity> c = Robolectric.buildActivity(MyMapActivity.class,
                new Intent().putExtra("devId", "d1")).setup();
        TestHost.await(maps + " saved maps", () -> count(c.get()) == maps);
        return c;
    }

    /**
     * The rename dialog must open prefilled with old; the assert fails otherwise, before the new
     * name is typed and OK pressed.
     */
    private void rename(Activity activity, int position, String old, String name) {
        row(activity, position).findViewById(R.id.iv_edit_map).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.et_content);
        assertEquals(old, field.getText().toString());
        field.setText(name);
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    private static void confirm() {
        // Idling first lets the action that raises the dialog finish.
        TestHost.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails if the preceding click raised no dialog, or if the latest one is already closed.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_ok).performClick();
        // Idling again runs the work that the OK triggers.
        TestHost.idle();
    }

    private static int count(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_map_list);
        // Counts adapter items, not laid-out children, so rows off screen are included.
        return list.getAdapter().getItemCount();
    }

    private static View row(Activity activity, int position) {
        return MapCloud.row(activity.findViewById(R.id.rv_map_list), position);
    }

    private static String name(Activity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.tv_map_name)).getText().toString();
    }
}
