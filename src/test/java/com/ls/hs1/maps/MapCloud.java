package com.ls.hs1.maps;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ls.hs1.R;
import com.ls.hs1.TestHost;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.manager.PluginManager;
import com.ls.hs1.widget.MapView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cloudstandin.CloudStandIn;
import cn.ralvefen.commonlibrary.utils.PrefUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The robot's side of the map screens: a 12 x 10 map with room 3 (left half) and room 7 (right
 * half) inside a wall, its room list in the cloud, and ways to open the map screens, read the
 * cloud and tap the map.
 */
final class MapCloud {
    static final String SN = "SN0001";
    static final int MAP_ID = 9;
    static final int WIDTH = 12, HEIGHT = 10;
    static final String CURRENT_MAP = "current/" + SN + "/hilinkmap";
    static final String AREA_SETTING = "current/" + SN + "/areaSetting";

    private MapCloud() {
    }

    /**
     * A fresh plug-in with the cloud running, listening to the robot's reports as from its start,
     * the robot's SN reported, the current map and its rooms stored, and the current map id saved
     * as a map load does.
     */
    static TestHost.RecordingHost start() throws IOException {
        TestHost.RecordingHost host = TestHost.acceptPrivacy();
        TestHost.startCloud();
        PluginManager.getInstance().addDeviceProfileListener(RuntimeEnvironment.getApplication());
        host.report("ossSN", "{\"ossSN\":\"" + SN + "\",\"deviceSecret\":\"secret\"}");
        TestHost.idle();
        CloudStandIn.putObject(CURRENT_MAP, mapJson(MAP_ID, null));
        CloudStandIn.putObject(AREA_SETTING, rooms("Kitchen", "Study"));
        PrefUtil.getDefault().saveInt("mapId", MAP_ID);
        return host;
    }

    /**
     * The map as the robot writes it: cells 255 on the border, room 3 at x 1-5, room 7 at x 6-10,
     * 5 cm cells from the origin, the charger found in cell (6, 1).
     */
    static String mapJson(int mapId, String name) {
        return mapJson(mapId, name, 7);
    }

    /**
     * The same map with the right half given to room rightRoom (3 once the robot has merged both).
     */
    static String mapJson(int mapId, String name, int rightRoom) {
        byte[] cells = new byte[WIDTH * HEIGHT];
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                boolean border = x == 0 || y == 0 || x == WIDTH - 1 || y == HEIGHT - 1;
                cells[y * WIDTH + x] = (byte) (border ? 255 : x <= 5 ? 3 : rightRoom);
            }
        }
        return "{\"mapId\":" + mapId + ",\"mapID\":" + mapId + ",\"width\":" + WIDTH + ",\"height\":" + HEIGHT
                + ",\"autoAreaId\":1,\"map_data\":\"" + Base64.encodeToString(cells, Base64.NO_WRAP) + "\""
                + ",\"resolution\":0.05,\"x_min\":0,\"y_min\":0,\"chargeHandleState\":\"find\",\"chargeHandlePos\":[325,75]"
                + (name == null ? "" : ",\"mapName\":\"" + name + "\"") + "}";
    }

    /**
     * The areaSetting object with rooms 3 and 7 named as given.
     */
    static String rooms(String name3, String name7) {
        return "{\"autoAreaValue\":[{\"id\":3,\"name\":\"" + name3 + "\",\"tag\":\"3\"},"
                + "{\"id\":7,\"name\":\"" + name7 + "\",\"tag\":\"7\"}]}";
    }

    /**
     * A saved map file "map/SN/SN_n" holding the map under "data", as the robot saves it.
     */
    static String putSavedMap(int n, int mapId, String name) {
        String key = "map/" + SN + "/" + SN + "_" + n;
        CloudStandIn.putObject(key, "{\"data\":" + mapJson(mapId, name) + "}");
        return key;
    }

    /**
     * The object under key as the cloud holds it now, null when there is none.
     */
    static String get(String key) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(CloudStandIn.url() + "/" + CloudStandIn.BUCKET + "/" + key)
                    .openConnection();
            if (c.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The areaSetting object as the cloud holds it now.
     */
    static JsonObject setting() {
        return json(get(AREA_SETTING));
    }

    /**
     * A room of the cloud's areaSetting object.
     */
    static JsonObject room(int id) {
        JsonArray rooms = setting().getAsJsonArray("autoAreaValue");
        for (int i = 0; i < rooms.size(); i++) {
            if (rooms.get(i).getAsJsonObject().get("id").getAsInt() == id) {
                return rooms.get(i).getAsJsonObject();
            }
        }
        throw new AssertionError("no room " + id);
    }

    /**
     * Parsed JSON: objects compare equal whatever their key order.
     */
    static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /**
     * A string resource of the app.
     */
    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Opens a map screen for the device, as the main screen starts it, and waits until its map and
     * the rooms are shown.
     */
    static <T extends FragmentActivity> ActivityController<T> launch(Class<T> screen) {
        return launch(screen, new Intent().putExtra("devId", "d1"));
    }

    /**
     * Opens a map screen with the given intent and waits until its map and the rooms are shown.
     */
    static <T extends FragmentActivity> ActivityController<T> launch(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        MapView map = c.get().findViewById(R.id.laserMap);
        TestHost.await("map and rooms", () -> map.getMultiple() > 0 && DeviceManager.getInstance().isNoNullRoom());
        TestHost.idle();
        return c;
    }

    /**
     * A tap on a view of the screen, then what it posted runs.
     */
    static void click(FragmentActivity activity, int id) {
        activity.findViewById(id).performClick();
        TestHost.idle();
    }

    /**
     * A finger put down and lifted at the middle of map cell (x, y), or dragged from one cell to
     * another when the two differ.
     */
    static void touch(MapView map, int x1, int y1, int x2, int y2) {
        View content = map.getChildAt(0);
        float m = map.getMultiple();
        float[] from = {x1 * m + m / 2 + content.getTranslationX(), (HEIGHT - y1) * m + m / 2 + content.getTranslationY()};
        float[] to = {x2 * m + m / 2 + content.getTranslationX(), (HEIGHT - y2) * m + m / 2 + content.getTranslationY()};
        long t = SystemClock.uptimeMillis();
        send(map, t, MotionEvent.ACTION_DOWN, from);
        if (x1 != x2 || y1 != y2) {
            send(map, t + 10, MotionEvent.ACTION_MOVE, new float[]{(from[0] + to[0]) / 2, (from[1] + to[1]) / 2});
            send(map, t + 20, MotionEvent.ACTION_MOVE, to);
        }
        send(map, t + 30, MotionEvent.ACTION_UP, to);
    }

    static void tap(MapView map, int x, int y) {
        touch(map, x, y, x, y);
    }

    private static void send(View view, long time, int action, float[] at) {
        MotionEvent e = MotionEvent.obtain(time, time, action, at[0], at[1], 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Row of a list, laid out tall enough that every row is bound.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The dialog of the dialog fragment a screen shows last (all use the tag "df").
     */
    static Dialog fragmentDialog(FragmentActivity activity) {
        TestHost.idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("df");
        return dialog.getDialog();
    }

    /**
     * The title bar's right text (save, done, edit).
     */
    static void clickTitleRight(ViewGroup titleBar) {
        titleBar.getChildAt(2).performClick();
    }
}
