/*
 * Robolectric tests for LaserRoomEditActivity on a map whose rooms are 3 at cell (2, 4) and 7 at
 * cell (8, 4). Tests tap cells through MapCloud, press the merge, split or rename buttons, and
 * read the areaSetting payload the host recorded. The robot's answer is simulated by reporting
 * autoAreaOperate on areaSetting, where 0 is taken as success and 1 as a refusal, sometimes after
 * a new map or room list has been written to the cloud. pixel reads the map layer's drawn bitmap
 * to check that cells were redrawn in one colour, and autoAreaOperations counts how many merge or
 * split commands went out.
 */
package com.ls.hs1.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlManager;
import com.ls.hs1.R;
import com.ls.hs1.TestHost;
import com.ls.hs1.activity.LaserRoomEditActivity;
import com.ls.hs1.widget.MapView;

import java.time.Duration;

import cloudstandin.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Room edit screen: merge, split and rename, on the stand-in robot's map with
 * rooms 3 and 7.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomEditTest {
    /**
     * Recording host from MapCloud.start; each test reads its payloads and injects robot reports
     * through it.
     */
    private TestHost.RecordingHost host;

    @Before
    public void setUp() throws Exception {
        host = MapCloud.start();
    }

    @After
    public void tearDown() {
        TestHost.stopCloud();
    }

    @Test
    public void mergeTwoTappedRoomsSendsMergeAndReportsSuccess() {
        try (ActivityController<LaserRoomEditActivity> c = MapCloud.launch(LaserRoomEditActivity.class)) {
            MapView map = c.get().findViewById(R.id.laserMap);
            // Cell (8, 4) lies in room 7 and (2, 4) in room 3, so both rooms end up selected.
            MapCloud.tap(map, 8, 4);
            MapCloud.tap(map, 2, 4);
            MapCloud.click(c.get(), R.id.lay_area_merge);
            JsonObject merge = host.lastPayload("areaSetting").getAsJsonObject("autoAreaOperate");
            assertEquals("merge", merge.get("operation").getAsString());
            assertEquals(MapCloud.MAP_ID, merge.get("mapId").getAsInt());
            // autoAreaId is 1 in the merge sent here.
            assertEquals(1, merge.get("autoAreaId").getAsInt());
            // areaIds are sent in ascending order even though room 7 was tapped first.
            assertEquals("[3,7]", merge.get("areaIds").toString());
            // The robot merges: its new map and room list hold room 3 alone.
            Object before = map.getMapData();
            // The new map holds room 3 alone, written before the report so the reload picks it up.
            CloudStandIn.putObject(MapCloud.CURRENT_MAP, MapCloud.mapJson(MapCloud.MAP_ID, null, 3));
            CloudStandIn.putObject(MapCloud.AREA_SETTING, "{\"autoAreaValue\":[{\"id\":3,\"name\":\"Kitchen\",\"tag\":\"3\"}]}");
            host.report("areaSetting", "{\"autoAreaOperate\":0}");
            TestHost.idle();
            // The success toast follows a report of 0.
            assertEquals(MapCloud.string(R.string.laser_room_merge_success), ShadowToast.getTextOfLatestToast());
            // The check is by reference, so it waits until a new map object replaces the old one.
            TestHost.await("the merged map", () -> map.getMapData() != before);
            // After a successful merge no room stays selected.
            assertTrue(map.getSelectList().isEmpty());
            // The map's drawing thread draws the merged room in one colour where room 7 was.
            TestHost.await("the merged map drawn", () -> pixel(map, 8, 4) == pixel(map, 2, 4));
        }
    }

    @Test
    public void aMergeTheHostCannotSendEndsTheSpinner() {
        try (ActivityController<LaserRoomEditActivity> c = MapCloud.launch(LaserRoomEditActivity.class)) {
            MapView map = c.get().findViewById(R.id.laserMap);
            MapCloud.tap(map, 8, 4);
            MapCloud.tap(map, 2, 4);
            // The robot goes off line: the host fails every command.
            host.setOnline(false);
            MapCloud.click(c.get(), R.id.lay_area_merge);
            // The progress dialog opened for the merge must be closed once the host fails the
            // command.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // The host's failure text is shown as is: the OFFLINE prefix followed by its message.
            assertEquals(HostRemoteControlManager.OFFLINE + "device offline", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aChosenRoomThatTheNewMapLacksLeavesTheMapDrawn() {
        try (ActivityController<LaserRoomEditActivity> c = MapCloud.launch(LaserRoomEditActivity.class)) {
            MapView map = c.get().findViewById(R.id.laserMap);
            // Only room 7 is selected before the map is swapped.
            MapCloud.tap(map, 8, 4);
            // The robot's map changes meanwhile: room 7 is gone, its cells are room 3's.
            Object before = map.getMapData();
            CloudStandIn.putObject(MapCloud.CURRENT_MAP, MapCloud.mapJson(MapCloud.MAP_ID, null, 3));
            // A report of areaSetting true makes the screen reload the map from the cloud.
            host.report("areaSetting", "{\"areaSetting\":true}");
            TestHost.await("the new map", () -> map.getMapData() != before);
            // The drawing thread threw on the chosen room 7 and drew nothing more.
            TestHost.await("the new map drawn", () -> pixel(map, 8, 4) == pixel(map, 2, 4));
        }
    }

    /** The colour the map layer has drawn at the middle of map cell (x, y), 0 before any drawing. */
    private static int pixel(MapView map, int x, int y) {
        // Reads the private drawn bitmap of the inner map view by reflection; it is null until the
        // first draw.
        Bitmap drawn = ReflectionHelpers.getField(ReflectionHelpers.getField(map, "tLaserMapView"), "mDrawBitmap");
        // getMultiple gives pixels per map cell.
        float m = map.getMultiple();
        // Rows are flipped with HEIGHT - y because map y grows upward while bitmap rows grow
        // downward; with m 4, x 8 gives pixel column 8 * 4 + 2 = 34.
        return drawn == null ? 0 : drawn.getPixel((int) (x * m + m / 2), (int) ((MapCloud.HEIGHT - y) * m + m / 2));
    }

    @Test
    public void splitAlongDrawnLineSendsOneSplit() {
        try (ActivityController<LaserRoomEditActivity> c = MapCloud.launch(LaserRoomEditActivity.class)) {
            MapView map = c.get().findViewById(R.id.laserMap);
            // Room 3 is selected alone, since a split needs exactly one room.
            MapCloud.tap(map, 2, 4);
            MapCloud.click(c.get(), R.id.lay_area_segment);
            // Entering split mode shows the submit bar.
            assertEquals(View.VISIBLE, c.get().findViewById(R.id.split_submit).getVisibility());
            // The finger is dragged from cell (3, 1) to (3, 8), a vertical cut through room 3.
            MapCloud.touch(map, 3, 1, 3, 8);
            MapCloud.click(c.get(), R.id.layout_split_ok);
            // The split went out twice, once through the schedule check and once directly.
            assertEquals(1, autoAreaOperations());
            JsonObject split = host.lastPayload("areaSetting").getAsJsonObject("autoAreaOperate");
            assertEquals("split", split.get("operation").getAsString());
            assertEquals(3, split.get("areaId").getAsInt());
            assertEquals(MapCloud.MAP_ID, split.get("mapId").getAsInt());
            // Finger at the middle of cells (3, 1) and (3, 8): x 3.5, y 0.5 and 7.5, cut to whole cells.
            assertEquals("[[3,0],[3,7]]", split.get("vertexs").toString());
            // A report of 0 ends the split with success.
            host.report("areaSetting", "{\"autoAreaOperate\":0}");
            TestHost.idle();
            assertEquals(MapCloud.string(R.string.laser_room_split_success), ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, c.get().findViewById(R.id.split_submit).getVisibility());
            // After success the split bar hides and the normal bottom bar returns.
            assertEquals(View.VISIBLE, c.get().findViewById(R.id.layout_bottom).getVisibility());
        }
    }

    @Test
    public void splitOfRoomInASchedulePromptsFirst() {
        // The schedule is reported before launch: an active entry on map 9 naming tag "3", so
        // splitting room 3 touches it.
        host.report("scheduleService", "{\"timeZone\":0,\"timeZoneSec\":0,\"value\":[{\"active\":true,\"unlock\":true,"
                + "\"period\":[1],\"startTime\":30600,\"segmentTagIds\":[\"3\"],\"mapid\":9}]}");
        TestHost.idle();
        try (ActivityController<LaserRoomEditActivity> c = MapCloud.launch(LaserRoomEditActivity.class)) {
            MapView map = c.get().findViewById(R.id.laserMap);
            MapCloud.tap(map, 2, 4);
            MapCloud.click(c.get(), R.id.lay_area_segment);
            MapCloud.touch(map, 3, 1, 3, 8);
            MapCloud.click(c.get(), R.id.layout_split_ok);
            // Nothing goes to the robot until the prompt is answered.
            assertEquals(0, autoAreaOperations());
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            prompt.findViewById(R.id.btn_ok).performClick();
            TestHost.idle();
            // Confirming the prompt sends exactly one split.
            assertEquals(1, autoAreaOperations());
        }
    }

    @Test
    public void mergeAndSplitNeedTheRightNumberOfRooms() {
        try (ActivityController<LaserRoomEditActivity> c = MapCloud.launch(LaserRoomEditActivity.class)) {
            MapView map = c.get().findViewById(R.id.laserMap);
            // A merge with one room selected is refused with a tip.
            MapCloud.tap(map, 2, 4);
            MapCloud.click(c.get(), R.id.lay_area_merge);
            assertEquals(MapCloud.string(R.string.laser_area_merge_tips), ShadowToast.getTextOfLatestToast());
            MapCloud.tap(map, 8, 4);
            // With two rooms selected, a split is refused with its own tip and the split bar stays
            // hidden.
            MapCloud.click(c.get(), R.id.lay_area_segment);
            assertEquals(MapCloud.string(R.string.laser_area_segment_tips), ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, c.get().findViewById(R.id.split_submit).getVisibility());
            assertEquals(0, autoAreaOperations());
            // A tap on a selected room takes it out again.
            MapCloud.tap(map, 2, 4);
            assertEquals("[7]", map.getSelectList().toString());
            // The robot refuses a merge.
            MapCloud.tap(map, 2, 4);
            MapCloud.click(c.get(), R.id.lay_area_merge);
            host.report("areaSetting", "{\"autoAreaOperate\":1}");
            TestHost.idle();
            // A report of 1 shows the merge tip again.
            assertEquals(MapCloud.string(R.string.laser_area_merge_tips), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void renameRoomWithPresetUploadsRoomsAndTellsRobot() {
        try (ActivityController<LaserRoomEditActivity> c = MapCloud.launch(LaserRoomEditActivity.class)) {
            MapView map = c.get().findViewById(R.id.laserMap);
            // Room 7 is selected, then row 1, a preset, is picked in the name dialog.
            MapCloud.tap(map, 8, 4);
            MapCloud.click(c.get(), R.id.lay_area_reset_name);
            clickRow(c.get(), 1);
            String renamed = MapCloud.string(R.string.laser_room_reName_success);
            TestHost.await("rename uploaded", () -> renamed.equals(ShadowToast.getTextOfLatestToast()));
            // Room 7 takes the preset's name in the cloud while room 3 keeps its own.
            assertEquals(MapCloud.string(R.string.laser_room_bedroom), MapCloud.room(7).get("name").getAsString());
            assertEquals("Kitchen", MapCloud.room(3).get("name").getAsString());
            // The command with areaInfo true follows the upload after a delay, so the looper is
            // run one second ahead.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(host.lastPayload("areaSetting").get("areaInfo").getAsBoolean());
        }
    }

    @Test
    public void customRoomNameIsRefusedWhenEmpty() {
        try (ActivityController<LaserRoomEditActivity> c = MapCloud.launch(LaserRoomEditActivity.class)) {
            MapView map = c.get().findViewById(R.id.laserMap);
            MapCloud.tap(map, 2, 4);
            MapCloud.click(c.get(), R.id.lay_area_reset_name);
            clickRow(c.get(), 4);
            Dialog custom = ShadowDialog.getLatestDialog();
            EditText field = custom.findViewById(R.id.et_content);
            // The custom field opens prefilled with the room's current name.
            assertEquals("Kitchen", field.getText().toString());
            field.setText("");
            custom.findViewById(R.id.btn_ok).performClick();
            TestHost.idle();
            assertEquals(MapCloud.string(R.string.The_name_can_t_be_empty), ShadowToast.getTextOfLatestToast());
            // A refused empty name leaves the cloud unchanged.
            assertEquals("Kitchen", MapCloud.room(3).get("name").getAsString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            MapCloud.click(c.get(), R.id.lay_area_reset_name);
            clickRow(c.get(), 4);
            custom = ShadowDialog.getLatestDialog();
            ((EditText) custom.findViewById(R.id.et_content)).setText("Den");
            custom.findViewById(R.id.btn_ok).performClick();
            // The second attempt with a non-empty name reaches the cloud.
            TestHost.await("custom name in the cloud", () -> MapCloud.room(3).get("name").getAsString().equals("Den"));
        }
    }

    /**
     * Taps a row of the room name dialog (0-3 presets, 4 custom).
     */
    private void clickRow(FragmentActivity activity, int row) {
        MapCloud.row(MapCloud.fragmentDialog(activity).findViewById(R.id.recyclerView), row).performClick();
        // Idling lets the dialog's action run before the caller checks results.
        TestHost.idle();
    }

    /**
     * Counts every recorded areaSetting command whose payload holds autoAreaOperate, so other
     * areaSetting commands such as areaInfo are skipped.
     */
    private int autoAreaOperations() {
        int n = 0;
        for (JsonObject call : host.calls("sendCommand", "areaSetting")) {
            if (call.getAsJsonObject("payload").has("autoAreaOperate")) n++;
        }
        return n;
    }
}
