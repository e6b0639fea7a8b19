/*
 * Robolectric tests for per-room cleaning settings on LaserCustomPatternActivity and for no-go
 * areas and walls on VirtualWallActivity, both on the map with rooms 3 and 7. chooseForRoom taps a
 * room, picks positions in its mode dialog and accepts; the right title button then saves. The
 * tests check what reached the cloud's area setting, read through MapCloud.room and areas, and the
 * commands the host recorded afterwards. A relaunch checks that saved settings are read back into
 * the map, and stopping the cloud checks the failure path.
 */
package com.ls.hs1.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ls.hs1.R;
import com.ls.hs1.TestHost;
import com.ls.hs1.activity.LaserCustomPatternActivity;
import com.ls.hs1.activity.VirtualWallActivity;
import com.ls.hs1.bean.ForbidWallBean;
import com.ls.hs1.widget.MapView;

import java.time.Duration;

import cloudstandin.CloudStandIn;
import cn.ralvefen.commonlibrary.utils.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Per-room custom cleaning and no-go areas and virtual walls on the stand-in robot's
 * map with rooms 3 and 7.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSettingsTest {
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
    public void customCleaningPerRoomIsSavedAndShownAgain() {
        try (ActivityController<LaserCustomPatternActivity> c = MapCloud.launch(LaserCustomPatternActivity.class)) {
            // On launch an areaSetting payload with areaInfo false has already been sent.
            assertFalse(host.lastPayload("areaSetting").get("areaInfo").getAsBoolean());
            MapView map = c.get().findViewById(R.id.laserMap);
            // Room 3: strongest suction, low water, two passes; room 7: silent, high water.
            chooseForRoom(c.get(), map, 2, 4, 3, 0, true);
            chooseForRoom(c.get(), map, 8, 4, 0, 2, false);
            MapCloud.clickTitleRight(c.get().findViewById(R.id.titlebar));
            // Saving is asynchronous, so the test waits for fanLevel to appear on room 3.
            TestHost.await("custom cleaning in the cloud", () -> MapCloud.room(3).has("fanLevel"));
            assertEquals(MapCloud.json("{\"id\":3,\"name\":\"Kitchen\",\"tag\":\"3\",\"fanLevel\":4,\"waterPump\":1,\"active\":\"depth\"}"),
                    MapCloud.room(3));
            assertEquals(MapCloud.json("{\"id\":7,\"name\":\"Study\",\"tag\":\"7\",\"fanLevel\":1,\"waterPump\":3,\"active\":\"normal\"}"),
                    MapCloud.room(7));
            TestHost.await("custom mode switched on", () -> host.lastPayload("deviceStatus") != null);
            assertTrue(host.lastPayload("areaSetting").get("areaInfo").getAsBoolean());
            // After the upload the robot is switched to custom cleaning: cleanType 2 with
            // useAutoAreaValue 1.
            assertEquals(MapCloud.json("{\"deepClean\":0,\"alongWall\":0,\"cleanType\":2,\"useAutoAreaValue\":1}"),
                    host.lastPayload("deviceStatus"));
            assertTrue(PrefUtil.getDefault().getBoolean("noSetCustomPattern", false));
            // A successful save closes the screen.
            assertTrue(c.get().isFinishing());
        }
        // A fresh launch must load the saved choices back into the map's per-room maps, keyed by
        // room id.
        try (ActivityController<LaserCustomPatternActivity> c = MapCloud.launch(LaserCustomPatternActivity.class)) {
            MapView map = c.get().findViewById(R.id.laserMap);
            TestHost.await("saved choices shown", () -> map.getFanModelMap().size() == 2);
            assertEquals("{3=4, 7=1}", map.getFanModelMap().toString());
            assertEquals("{3=1, 7=3}", map.getWaterModelMap().toString());
            assertEquals("{3=depth, 7=normal}", map.getModelClearNumberMap().toString());
        }
    }

    @Test
    public void customCleaningTheCloudCannotTakeIsShownAndTheScreenStays() {
        try (ActivityController<LaserCustomPatternActivity> c = MapCloud.launch(LaserCustomPatternActivity.class)) {
            MapView map = c.get().findViewById(R.id.laserMap);
            chooseForRoom(c.get(), map, 2, 4, 3, 0, true);
            chooseForRoom(c.get(), map, 8, 4, 0, 2, false);
            // The cloud is stopped after the choices are made, so the save upload fails.
            TestHost.stopCloud();
            MapCloud.clickTitleRight(c.get().findViewById(R.id.titlebar));
            TestHost.await("failure shown", () -> ShadowToast.getLatestToast() != null);
            // On failure a toast is shown and the screen stays open.
            assertFalse(c.get().isFinishing());
        }
    }

    @Test
    public void noGoBoxesAndWallsAreSavedWithTheRooms() {
        try (ActivityController<VirtualWallActivity> c = MapCloud.launch(VirtualWallActivity.class)) {
            MapView map = c.get().findViewById(R.id.laserMap);
            // A virtual wall is added first, then a sweep box and a mop box, three areas in all.
            MapCloud.click(c.get(), R.id.lay_virtual_wall);
            // The first tap explains the rules; its OK adds the wall.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_i_know).performClick();
            MapCloud.click(c.get(), R.id.lay_sweep_box);
            MapCloud.click(c.get(), R.id.lay_mop_box);
            assertEquals(3, map.getForbidCount());
            MapCloud.clickTitleRight(c.get().findViewById(R.id.titlebar));
            TestHost.await("no-go areas in the cloud", () -> areas() != null);
            JsonArray areas = areas();
            assertEquals(3, areas.size());
            // The wall is saved as type all with two vertices.
            assertEquals("all", areas.get(0).getAsJsonObject().get("forbidType").getAsString());
            assertEquals(2, areas.get(0).getAsJsonObject().getAsJsonArray("vertexs").size());
            assertEquals("all", areas.get(1).getAsJsonObject().get("forbidType").getAsString());
            // The sweep box is also type all but has four vertices, and the mop box is type mop.
            assertEquals(4, areas.get(1).getAsJsonObject().getAsJsonArray("vertexs").size());
            assertEquals("mop", areas.get(2).getAsJsonObject().get("forbidType").getAsString());
            // Saving areas keeps the rooms already stored in the same setting.
            assertEquals("Study", MapCloud.room(7).get("name").getAsString());
            TestHost.await("screen closed", () -> c.get().isFinishing());
            assertTrue(host.lastPayload("areaSetting").get("areaInfo").getAsBoolean());
        }
    }

    @Test
    public void noGoAreasKeepTheirMapCellsAndMoveByWholeCells() {
        // Stored setting with a box of type all, a mop wall and a third area without forbidType.
        CloudStandIn.putObject(MapCloud.AREA_SETTING, "{\"autoAreaValue\":[{\"id\":3,\"tag\":\"3\"},{\"id\":7,\"tag\":\"7\"}],"
                + "\"areaInfo\":{\"value\":[{\"forbidType\":\"all\",\"vertexs\":[[2,7],[4,7],[4,5],[2,5]]},"
                + "{\"forbidType\":\"mop\",\"vertexs\":[[7,2],[10,2]]},{\"vertexs\":[[6,8],[9,8],[9,6],[6,6]]}]}}");
        PrefUtil.getDefault().saveBoolean("isFirstBan", false);
        try (ActivityController<VirtualWallActivity> c = MapCloud.launch(VirtualWallActivity.class)) {
            MapView map = c.get().findViewById(R.id.laserMap);
            // Only two are drawn: the area without forbidType is not shown on the map.
            TestHost.await("stored no-go areas drawn", () -> map.getForbidCount() == 2);
            // Saved unchanged, the areas keep their cells; the zone (no forbidType) is kept as it was.
            assertEquals("[[[2,7],[4,7],[4,5],[2,5]], [[7,2],[10,2]]]", vertexs(map));
            // The box dragged two cells to the right, its top-left corner first and clockwise.
            MapCloud.touch(map, 3, 6, 5, 6);
            assertEquals("[[[4,7],[6,7],[6,5],[4,5]], [[7,2],[10,2]]]", vertexs(map));
            MapCloud.clickTitleRight(c.get().findViewById(R.id.titlebar));
            // The wait ends once the first saved area begins at the moved corner.
            TestHost.await("moved box in the cloud", () -> area(areas(), 0).contains("[[4,7]"));
            JsonArray saved = areas();
            assertEquals(3, saved.size());
            assertEquals("all [[4,7],[6,7],[6,5],[4,5]]", area(saved, 0));
            assertEquals("mop [[7,2],[10,2]]", area(saved, 1));
            // The area without forbidType is written back unchanged in third place.
            assertEquals(MapCloud.json("{\"vertexs\":[[6,8],[9,8],[9,6],[6,6]]}"), saved.get(2));
        }
    }

    /**
     * Taps a room and picks suction and water positions and two passes in the mode dialog.
     */
    private void chooseForRoom(FragmentActivity activity, MapView map, int x, int y,
                               int fanPosition, int waterPosition, boolean twoPasses) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MapCloud.tap(map, x, y);
        View root = MapCloud.fragmentDialog(activity).findViewById(R.id.layout_root);
        // The dialog root is measured 320 px wide with free height before its controls are
        // clicked.
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ((ViewGroup) root.findViewById(R.id.ms_suction)).getChildAt(fanPosition).performClick();
        ((ViewGroup) root.findViewById(R.id.ms_drag_water)).getChildAt(waterPosition).performClick();
        ((CheckBox) root.findViewById(R.id.depth_clean_switch_icon)).setChecked(twoPasses);
        // Suction and water are picked by child index within their controls; OK applies the
        // choices to the tapped room and idling lets that finish.
        root.findViewById(R.id.btn_ok).performClick();
        TestHost.idle();
    }

    private static String vertexs(MapView map) {
        StringBuilder s = new StringBuilder();
        // Each area's vertex list is added without spaces and joined by ", " inside one pair of
        // brackets; with no areas the result is just "]".
        for (ForbidWallBean area : map.getForbidViewPosition()) {
            s.append(s.length() == 0 ? "[" : ", ").append(area.vertexs.toString().replace(" ", ""));
        }
        return s.append("]").toString();
    }

    /**
     * "type vertexs" of a saved no-go area.
     */
    private static String area(JsonArray areas, int i) {
        JsonObject area = areas.get(i).getAsJsonObject();
        // The vertexs array is appended through JsonElement's compact form, for example all
        // [[4,7],[6,7],[6,5],[4,5]].
        return area.get("forbidType").getAsString() + " " + area.get("vertexs");
    }

    private static JsonArray areas() {
        JsonObject info = MapCloud.setting().getAsJsonObject("areaInfo");
        // Returns null while the setting has no areaInfo, which the waits on areas() != null rely
        // on.
        return info == null ? null : info.getAsJsonArray("value");
    }
}
