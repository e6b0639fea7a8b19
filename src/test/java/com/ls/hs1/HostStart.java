package com.ls.hs1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ls.hs1.activity.SplashActivity;
import com.ls.hs1.widget.MapView;

import java.util.Base64;

import cloudstandin.CloudStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the plug-in as its host does (README: mvn -q test -Dtest=HostStart): a robot with its
 * cloud map, the main screen opened with the device Bundle, the privacy notice accepted, one
 * status report; then prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class HostStart {
    /** The serial the robot reports on service "ossSN"; the app reads its cloud objects under it. */
    static final String SN = "SN0001";

    @Test
    public void start() throws Exception {
        TestHost.RecordingHost host = TestHost.reset();
        TestHost.startCloud();
        CloudStandIn.putObject("current/" + SN + "/hilinkmap", mapJson(7, 5));
        host.report("ossSN", "{\"ossSN\":\"" + SN + "\",\"deviceSecret\":\"secret\"}");
        try (ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class,
                TestHost.deviceIntent("Robo", "online", "owner")).setup()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            host.report("deviceStatus", "{\"battery\":80,\"cleanStatus\":0}");
            SplashActivity a = c.get();
            MapView map = a.findViewById(R.id.laserMap);
            TestHost.await("the cloud map", () -> map.getMapData() != null);

            String name = text(a, R.id.tv_device_name);
            String state = text(a, R.id.tv_state);
            String battery = text(a, R.id.tv_battery);
            boolean mapDrawn = map.getVisibility() == View.VISIBLE && map.getMapData() != null
                    && map.getMultiple() > 0;
            System.out.println("device: " + name + ", state: " + state + ", battery: " + battery
                    + "%, map drawn: " + mapDrawn + " (map " + map.getMapId() + ")");
            assertEquals("Robo", name);
            assertEquals(a.getString(R.string.idle), state);
            assertEquals("80", battery);
            assertTrue(mapDrawn);
        } finally {
            TestHost.stopCloud();
        }
    }

    /**
     * A 20 x 16 map as the robot writes it to current/SN/hilinkmap: a wall round two rooms, id 10
     * in the left half and id 11 in the right; one byte per cell (255 wall, room id), Base64; the dock at the origin.
     */
    static String mapJson(int mapId, int pathId) {
        int width = 20, height = 16;
        byte[] cells = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean wall = x == 0 || y == 0 || x == width - 1 || y == height - 1;
                cells[y * width + x] = (byte) (wall ? 255 : x < width / 2 ? 10 : 11);
            }
        }
        JsonObject map = new JsonObject();
        map.addProperty("mapId", mapId);
        map.addProperty("pathId", pathId);
        map.addProperty("width", width);
        map.addProperty("height", height);
        map.addProperty("resolution", 0.05);
        map.addProperty("x_min", -0.5);
        map.addProperty("y_min", -0.4);
        map.addProperty("map_data", Base64.getEncoder().encodeToString(cells));
        // The dock at the map origin (millimetres), cell (10, 8).
        map.addProperty("chargeHandleState", "find");
        JsonArray dock = new JsonArray();
        dock.add(0);
        dock.add(0);
        map.add("chargeHandlePos", dock);
        return map.toString();
    }

    private static String text(SplashActivity a, int id) {
        TextView view = a.findViewById(id);
        assertNotNull(view);
        return view.getText().toString();
    }
}
