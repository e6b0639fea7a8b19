package com.ls.hs1.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ls.hs1.R;
import com.ls.hs1.TestHost;
import com.ls.hs1.activity.LaserAppointRoomEditActivity;
import com.ls.hs1.activity.LaserAppointmentActivity;
import com.ls.hs1.activity.LaserAppointmentSettingActivity;
import com.ls.hs1.bean.AppointmentBean;
import com.ls.hs1.bean.RoomBean;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.widget.MapView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import cloudstandin.CloudStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Scheduled cleans, adding and editing one and picking its rooms. The stand-in
 * robot holds the schedule as its scheduleService property.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {
    /** 08:30 on Mon, Wed, Fri, whole map. */
    private static final String A = entry(true, true, "[1,3,5]", 30600, "[]", 9);
    /** 18:00 on Sundays, switched off, the study only. */
    private static final String B = entry(true, false, "[0]", 64800, "[\"7\"]", 9);
    /** A schedule the robot keeps but does not show (inactive). */
    private static final String C = entry(false, false, "[2]", 36000, "[]", 9);
    /** 12:00 on Saturdays on another map. */
    private static final String D = entry(true, true, "[6]", 43200, "[]", 12);

    /**
     * Rebuilt by setUp before each test, so its call log holds only what the current test caused;
     * offline calls are logged too, since RecordingHost records before passing a call on.
     */
    private TestHost.RecordingHost host;

    @Before
    public void setUp() throws Exception {
        host = MapCloud.start();
    }

    @After
    public void tearDown() {
        // Each setUp starts a new cloud, so the cloud must be stopped after every test.
        TestHost.stopCloud();
    }

    @Test
    public void listSwitchesAndDeletesSchedules() {
        // The list shows B (map 9, stored last) as row 0, A as row 1 and D (map 12) as row 2. C is
        // inactive and gets no row.
        robotHolds(A, B, C, D);
        try (ActivityController<LaserAppointmentActivity> c = list()) {
            // This map's schedules first, the last stored first; another map's greyed at the end.
            assertEquals("PM06:00", rowText(c.get(), 0, R.id.tv_appoint_time));
            // Room names come from the cloud's areaSetting, which answers on its own threads. B's
            // segment tag "7" turns into Study only after that answer.
            TestHost.await("room names", () -> rowText(c.get(), 0, R.id.tv_appoint_clean_mode).contains("Study"));
            assertEquals("AM08:30", rowText(c.get(), 1, R.id.tv_appoint_time));
            // D's mapid 12 is not the saved map id 9, so its row is marked not in use and its
            // switch is disabled.
            assertEquals(View.VISIBLE, row(c.get(), 2).findViewById(R.id.tv_appoint_not_use).getVisibility());
            assertFalse(row(c.get(), 2).findViewById(R.id.appoint_switch_icon).isEnabled());

            // Switching A off sends all four stored entries, including the hidden C and D. Only
            // A's unlock changes, and C stays inactive.
            row(c.get(), 1).findViewById(R.id.appoint_switch_icon).performClick();
            JsonArray sent = sentSchedule();
            assertEquals(4, sent.size());
            assertFalse(find(sent, 30600).get("unlock").getAsBoolean());
            assertFalse(find(sent, 36000).get("active").getAsBoolean());
            TestHost.idle();

            // Deleting B after the confirm dialog leaves three entries to send, and the list
            // shrinks to A and D once the host's answer has run.
            row(c.get(), 0).findViewById(R.id.ll_delete).performClick();
            confirm();
            sent = sentSchedule();
            assertEquals(3, sent.size());
            assertEquals(null, find(sent, 64800));
            TestHost.idle();
            assertEquals(2, count(c.get()));
        }
    }

    @Test
    public void changesBeforeTheRobotAnswersSendEachScheduleOnce() {
        robotHolds(A, B);
        try (ActivityController<LaserAppointmentActivity> c = list()) {
            row(c.get(), 0).findViewById(R.id.appoint_switch_icon).performClick();
            row(c.get(), 1).findViewById(R.id.appoint_switch_icon).performClick();
            // No idle runs between the two taps, so the second command goes out before the first
            // is answered. It must still carry each schedule exactly once.
            assertEquals("[30600, 64800]", startTimes(sentSchedule()));
            row(c.get(), 0).findViewById(R.id.ll_delete).performClick();
            // OK is pressed without confirm()'s idle, so the earlier host answers are still queued
            // when the delete goes out.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            assertEquals("[30600]", startTimes(sentSchedule()));
        }
    }

    @Test
    public void aTapOnARowBeingRemovedIsIgnored() {
        robotHolds(A, B);
        try (ActivityController<LaserAppointmentActivity> c = list()) {
            // Keeps a reference to A's switch so it can be tapped after its row has been removed.
            View removed = row(c.get(), 1).findViewById(R.id.appoint_switch_icon);
            row(c.get(), 1).findViewById(R.id.ll_delete).performClick();
            confirm();
            TestHost.idle();
            // Baseline count of schedule commands; the later tap on the removed row must not add
            // one.
            int sent = host.calls("sendCommand", "scheduleService").size();
            removed.performClick();
            assertEquals(sent, host.calls("sendCommand", "scheduleService").size());
            assertEquals(1, count(c.get()));
        }
    }

    @Test
    public void addsARepeatingScheduleChosenInTheDialogs() {
        try (ActivityController<LaserAppointmentSettingActivity> c = setting("add", null, 0)) {
            // 7:45 becomes startTime 7*3600 + 45*60 = 27900.
            pickTime(c.get(), 7, 45);
            assertEquals("AM07:45", text(c.get(), R.id.tv_clean_time));
            // Day rows are picked by position (1 = Mon, 3 = Wed), and the text keeps a trailing
            // space after each day.
            pickDays(c.get(), 1, 3);
            assertEquals(MapCloud.string(R.string.laser_Mon) + " " + MapCloud.string(R.string.laser_Wed) + " ", text(c.get(), R.id.tv_week));
            // The saved level is the row position plus one: suction row 3 gives workNoisy 4, and
            // water row 0 gives waterPump 1.
            pickMode(c.get(), R.id.lay_suction_setting, 3);
            pickMode(c.get(), R.id.lay_water_setting, 0);
            save(c.get());
            // No schedule was reported, so only the new entry is sent. It has no rooms, so
            // segmentTagIds is empty and cleanMode is 0, and it takes mapid 9 from the
            // preferences. JsonObject equality ignores key order.
            assertEquals(JsonParser.parseString("[{\"active\":true,\"unlock\":true,\"period\":[1,3],\"startTime\":27900,"
                    + "\"endTime\":0,\"forceClean\":1,\"cleanMode\":0,\"cleanModePolicy\":0,\"workNoisy\":4,"
                    + "\"waterPump\":1,\"segmentTagIds\":[],\"mapid\":9}]"), sentSchedule());
            TestHost.idle();
            assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
            assertTrue(c.get().isFinishing());
        }
    }

    @Test
    public void editsAScheduleKeepingItsTime() {
        robotHolds(A, B);
        // The list shows B, A: A is row 1. Only its suction is changed.
        try (ActivityController<LaserAppointmentSettingActivity> c = setting("item", bean(A), 1)) {
            // Suction row 0 gives workNoisy 1, while period and startTime stay as A had them.
            pickMode(c.get(), R.id.lay_suction_setting, 0);
            save(c.get());
            JsonArray sent = sentSchedule();
            assertEquals(2, sent.size());
            JsonObject edited = find(sent, 30600);
            assertEquals(1, edited.get("workNoisy").getAsInt());
            assertEquals("[1,3,5]", edited.get("period").toString());
            TestHost.idle();
            assertTrue(c.get().isFinishing());
        }
    }

    @Test
    public void aDeleteOrSaveTriedAgainAfterAFailedPushSendsTheScheduleOnce() {
        robotHolds(A, B);
        // The first push is made while the host is offline. The retry after going online must
        // remove A once and leave B.
        host.setOnline(false);
        try (ActivityController<LaserAppointmentSettingActivity> c = setting("item", bean(A), 1)) {
            c.get().findViewById(R.id.tv_delete).performClick();
            confirm();
            TestHost.idle();
            host.setOnline(true);
            c.get().findViewById(R.id.tv_delete).performClick();
            confirm();
            assertEquals("[64800]", startTimes(sentSchedule()));
        }
        // Lets two seconds of clock pass before the next screen, as the helpers do between taps.
        later();
        robotHolds(A, B);
        host.setOnline(false);
        try (ActivityController<LaserAppointmentSettingActivity> c = setting("add", null, 0)) {
            pickTime(c.get(), 7, 45);
            // Day 2 makes the schedule repeating, so 7:45 is sent as 27900 seconds of the day.
            pickDays(c.get(), 2);
            save(c.get());
            host.setOnline(true);
            // The same save again is neither refused as a clash with itself nor sent twice.
            save(c.get());
            assertEquals("[27900, 30600, 64800]", startTimes(sentSchedule()));
            assertTrue(c.get().isFinishing());
        }
    }

    @Test
    public void pickerDialogsCloseFromTheirCloseIconAndByBackWithTheDimCleared() {
        try (ActivityController<LaserAppointmentSettingActivity> c = setting("add", null, 0)) {
            // Clock time passes before each picker is opened, as in the other helpers.
            later();
            c.get().findViewById(R.id.lay_week).performClick();
            Dialog repeat = MapCloud.fragmentDialog(c.get());
            repeat.findViewById(R.id.iv_close).performClick();
            TestHost.idle();
            assertFalse(repeat.isShowing());
            later();
            c.get().findViewById(R.id.lay_clean_time).performClick();
            Dialog time = MapCloud.fragmentDialog(c.get());
            time.onBackPressed();
            TestHost.idle();
            assertFalse(time.isShowing());
            // After a back press closes it, the dialog window's dim amount must be back at zero.
            assertEquals(0f, time.getWindow().getAttributes().dimAmount, 0f);
        }
    }

    @Test
    public void roomsPickedOnTheMapGoIntoTheSchedule() {
        try (ActivityController<LaserAppointmentSettingActivity> c = setting("add", null, 0)) {
            LaserAppointmentSettingActivity screen = c.get();
            ShadowActivity shadow = shadowOf(screen);
            // Taps on each round until the screen has started an activity for a result. The screen
            // is set up while the cloud answers on its own threads.
            TestHost.await("room picker opened", () -> {
                screen.findViewById(R.id.lay_leaning_scope).performClick();
                return shadow.peekNextStartedActivityForResult() != null;
            });
            ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
            assertEquals(LaserAppointRoomEditActivity.class.getName(), pick.intent.getComponent().getClassName());
            Intent result;
            try (ActivityController<LaserAppointRoomEditActivity> p =
                         MapCloud.launch(LaserAppointRoomEditActivity.class, pick.intent)) {
                MapView map = p.get().findViewById(R.id.laserMap);
                // Cell (8, 4) lies in the right half (room 7, Study), and (2, 4) lies in the left
                // half (room 3, Kitchen).
                MapCloud.tap(map, 8, 4);
                MapCloud.tap(map, 2, 4);
                MapCloud.clickTitleRight(p.get().findViewById(R.id.titlebar));
                assertEquals(Activity.RESULT_OK, shadowOf(p.get()).getResultCode());
                result = shadowOf(p.get()).getResultIntent();
            }
            // Hands the picker's result back to the setting screen as the system would.
            shadow.receiveResult(pick.intent, Activity.RESULT_OK, result);
            assertEquals("Study、Kitchen", text(screen, R.id.tv_cleaning_scope));
            save(screen);
            JsonObject added = sentSchedule().get(0).getAsJsonObject();
            // Tags keep the order the rooms were tapped in: 7, then 3. With rooms chosen,
            // cleanMode is 1.
            assertEquals("[\"7\",\"3\"]", added.get("segmentTagIds").toString());
            assertEquals(1, added.get("cleanMode").getAsInt());
        }
    }

    @Test
    public void oneOffScheduleAtMidnightOrNoonIsSavedForThatHour() {
        for (int hour : new int[]{0, 12}) {
            try (ActivityController<LaserAppointmentSettingActivity> c = setting("add", null, 0)) {
                // No days are picked, so this is a one-off schedule whose startTime is epoch
                // seconds, not seconds of the day.
                pickTime(c.get(), hour, 30);
                save(c.get());
                JsonArray sent = sentSchedule();
                long start = sent.get(sent.size() - 1).getAsJsonObject().get("startTime").getAsLong();
                // The time of day was taken with 00 and 12 swapped, 12 hours off.
                assertEquals(String.format("%02d:30", hour), new SimpleDateFormat("HH:mm").format(new Date(start * 1000)));
                long now = System.currentTimeMillis() / 1000;
                // The next occurrence must fall between a minute ago and 24 hours ahead.
                assertTrue(start > now - 60 && start <= now + 24 * 3600);
            }
            // Puts clock time between the two rounds of the loop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
    }

    @Test
    public void repeatingScheduleTimesAreSecondsOfTheDay() {
        // Midnight and noon are where AM/PM labels turn over; editing keeps both where they were.
        String midnight = entry(true, true, "[0,1,2,3,4,5,6]", 1800, "[]", 9);
        // 45000 = 12*3600 + 30*60, which is 12:30, and 1800 is 00:30.
        String noon = entry(true, true, "[1,2,3,4,5,6]", 45000, "[]", 9);
        robotHolds(midnight, noon);
        // The list shows the last stored entry first, so noon is at position 0 and midnight at
        // position 1.
        try (ActivityController<LaserAppointmentSettingActivity> c = setting("item", bean(noon), 0)) {
            assertEquals("PM12:30", text(c.get(), R.id.tv_clean_time));
            assertEquals(MapCloud.string(R.string.laser_Mon_to_Fri) + "," + MapCloud.string(R.string.laser_Sat), text(c.get(), R.id.tv_week));
            save(c.get());
            // Saving without changes sends both times back unchanged.
            assertEquals("[1800, 45000]", startTimes(sentSchedule()));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        try (ActivityController<LaserAppointmentSettingActivity> c = setting("item", bean(midnight), 1)) {
            assertEquals("AM12:30", text(c.get(), R.id.tv_clean_time));
            assertEquals(MapCloud.string(R.string.laser_Everyday), text(c.get(), R.id.tv_week));
            save(c.get());
            assertEquals("[1800, 45000]", startTimes(sentSchedule()));
        }
    }

    @Test
    public void addIsRefusedAtATakenTimeOrBeyondSixSchedules() {
        robotHolds(A);
        try (ActivityController<LaserAppointmentSettingActivity> c = setting("add", null, 0)) {
            // A already starts at 08:30, so the same time is refused with a toast.
            pickTime(c.get(), 8, 30);
            save(c.get());
            assertEquals(MapCloud.string(R.string.including_an_appointment), ShadowToast.getTextOfLatestToast());
        }
        String[] six = new String[6];
        for (int i = 0; i < 6; i++) {
            // Six entries at 1 h to 6 h, one weekday each, all on map 9.
            six[i] = entry(true, true, "[" + i + "]", 3600 * (i + 1), "[]", 9);
        }
        robotHolds(six);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        try (ActivityController<LaserAppointmentSettingActivity> c = setting("add", null, 0)) {
            save(c.get());
            // With six schedules stored, a save is refused before the time is checked.
            assertEquals(MapCloud.string(R.string.add_appoint_max), ShadowToast.getTextOfLatestToast());
        }
        // Neither refused save may have sent a schedule command.
        assertTrue(host.calls("sendCommand", "scheduleService").isEmpty());
    }

    @Test
    public void listRenamesRoomsWhenRoomsChange() {
        robotHolds(B);
        try (ActivityController<LaserAppointmentActivity> c = list()) {
            TestHost.await("room names", () -> rowText(c.get(), 0, R.id.tv_appoint_clean_mode).contains("Study"));
            // The new names go to the cloud first, so a re-read after the event finds Library for
            // room 7.
            CloudStandIn.putObject(MapCloud.AREA_SETTING, MapCloud.rooms("Kitchen", "Library"));
            // A room rename elsewhere tells every screen that rooms changed.
            EventBus.getDefault().post(new RoomBean());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // The screen never registered, so it kept the old name.
            TestHost.await("new room name", () -> rowText(c.get(), 0, R.id.tv_appoint_clean_mode).contains("Library"));
        }
    }

    // ---------------------------------------------------------------- the robot's schedule

    private static String entry(boolean active, boolean unlock, String period, long start, String rooms, int map) {
        // Builds one stored entry. cleanMode is 1 when room tags are given and 0 when they are
        // not; endTime, forceClean, workNoisy and waterPump are fixed. For example, A gives
        // startTime 30600, which is 8*3600 + 30*60, or 08:30.
        return "{\"active\":" + active + ",\"unlock\":" + unlock + ",\"period\":" + period + ",\"startTime\":" + start
                + ",\"endTime\":0,\"forceClean\":1,\"cleanMode\":" + (rooms.equals("[]") ? 0 : 1)
                + ",\"workNoisy\":2,\"waterPump\":2,\"segmentTagIds\":" + rooms + ",\"mapid\":" + map + "}";
    }

    /**
     * The robot reports its schedule (as it does on every change).
     */
    private void robotHolds(String... entries) {
        // Entries keep the order of the arguments; the list screen then shows the last of them
        // first.
        host.report("scheduleService", "{\"timeZone\":0,\"timeZoneSec\":0,\"value\":[" + String.join(",", entries) + "]}");
        TestHost.idle();
    }

    private static AppointmentBean.DataBean.ValueBean bean(String entry) {
        // Parsed with the app's own Gson, so the bean's fields are filled as the app fills them.
        return DeviceManager.getInstance().getGson().fromJson(entry, AppointmentBean.DataBean.ValueBean.class);
    }

    /**
     * The schedule in the last scheduleService command.
     */
    private JsonArray sentSchedule() {
        // Needs at least one scheduleService command in the log. With none, lastPayload gives null
        // and this throws NullPointerException.
        return host.lastPayload("scheduleService").getAsJsonObject("timingClean").getAsJsonArray("value");
    }

    private static String startTimes(JsonArray schedule) {
        List<Long> starts = new ArrayList<>();
        for (JsonElement e : schedule) {
            starts.add(e.getAsJsonObject().get("startTime").getAsLong());
        }
        // Sorting makes the result independent of the order sent; for example, 64800 and 30600
        // give "[30600, 64800]".
        Collections.sort(starts);
        return starts.toString();
    }

    /**
     * Returns the first entry with that start, or null when there is none; tests use null to check
     * a deletion.
     */
    private static JsonObject find(JsonArray schedule, long start) {
        for (JsonElement e : schedule) {
            if (e.getAsJsonObject().get("startTime").getAsLong() == start) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- screens

    private ActivityController<LaserAppointmentActivity> list() {
        ActivityController<LaserAppointmentActivity> c = Robolectric.buildActivity(LaserAppointmentActivity.class,
                new Intent().putExtra("devId", "d1")).setup();
        // Waits up to about ten seconds for at least one row, so every caller reports a shown
        // schedule first.
        TestHost.await("schedules", () -> count(c.get()) > 0);
        return c;
    }

    private ActivityController<LaserAppointmentSettingActivity> setting(String from, AppointmentBean.DataBean.ValueBean value,
                                                                       int position) {
        // isFrom is "add" or "item". position is the row in the list's order, which is last stored
        // first, and areaNameList starts empty.
        Intent intent = new Intent().putExtra("devId", "d1").putExtra("isFrom", from).putExtra("position", position)
                .putExtra("areaNameList", new ArrayList<String>());
        if (value != null) {
            intent.putExtra("value", value);
        }
        ActivityController<LaserAppointmentSettingActivity> c = Robolectric.buildActivity(LaserAppointmentSettingActivity.class,
                intent).setup();
        TestHost.idle();
        return c;
    }

    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void pickTime(FragmentActivity screen, int hour, int minute) {
        later();
        screen.findViewById(R.id.lay_clean_time).performClick();
        Dialog dialog = MapCloud.fragmentDialog(screen);
        // Child 0 of ll_timepicker holds the hour and minute NumberPickers at children 0 and 2.
        // The hour is set on a 0-23 scale, and the screen shows AM/PM.
        ViewGroup picker = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.ll_timepicker)).getChildAt(0);
        ((NumberPicker) picker.getChildAt(0)).setValue(hour);
        ((NumberPicker) picker.getChildAt(2)).setValue(minute);
        dialog.findViewById(R.id.tv_add).performClick();
        TestHost.idle();
    }

    private static void pickDays(FragmentActivity screen, int... days) {
        later();
        screen.findViewById(R.id.lay_week).performClick();
        Dialog dialog = MapCloud.fragmentDialog(screen);
        RecyclerView list = dialog.findViewById(R.id.recyclerview);
        for (int day : days) {
            // MapCloud.row lays the list out 5000 px tall, so every day row is bound before it is
            // tapped.
            MapCloud.row(list, day).performClick();
        }
        dialog.findViewById(R.id.tv_add).performClick();
        TestHost.idle();
    }

    private static void pickMode(FragmentActivity screen, int setting, int position) {
        later();
        screen.findViewById(setting).performClick();
        Dialog dialog = MapCloud.fragmentDialog(screen);
        // The row position picks the level; the setting screen saves it plus one.
        MapCloud.row(dialog.findViewById(R.id.recyclerview), position).performClick();
        TestHost.idle();
    }

    private static void save(FragmentActivity screen) {
        later();
        // Child 2 of the title bar is its right-hand action, here the save.
        MapCloud.clickTitleRight(screen.findViewById(R.id.titlebar));
        TestHost.idle();
    }

    private static void confirm() {
        // Runs posted work first so the confirm dialog has been shown before the latest dialog is
        // read.
        TestHost.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    }

    private static int count(Activity screen) {
        // Counts the adapter's items, not the rows laid out on screen.
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private static View row(Activity screen, int position) {
        return MapCloud.row(screen.findViewById(R.id.recyclerView), position);
    }

    /**
     * Binds the row by laying out the list, then reads one of its text views.
     */
    private static String rowText(Activity screen, int position, int id) {
        return ((TextView) row(screen, position).findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
