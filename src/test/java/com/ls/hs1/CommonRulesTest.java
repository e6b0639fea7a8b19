/*
 * Checks rules the screens share: the fast-click guard on VolumeActivity's volume row, preference
 * values read back after TestHost.reset(), and LaserCleanRecordAdapter showing whatever list it is
 * handed. The click test moves the main looper's clock by hand, so the guard's one-second window
 * is counted in virtual time, not wall time. The adapter test puts its own RecyclerView into a
 * bare Activity and measures and lays it out after each setNewData, so that rows exist before
 * their views are read.
 */
package com.ls.hs1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ls.hs1.activity.VolumeActivity;
import com.ls.hs1.adapter.LaserCleanRecordAdapter;
import com.ls.hs1.bean.LaserSweeperHistoryBean;
import com.ls.hs1.widget.VolumeDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.ralvefen.commonlibrary.utils.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Issue 3: the shared rules the screens rest on (fast-click guard, preferences, list adapters;
 * the fault code table is in MainScreenTest).
 */
@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

    @Before
    public void setUp() {
        // Every test here starts with the privacy notice already accepted.
        TestHost.acceptPrivacy();
    }

    /**
     * Runs pending main-looper work first, because showing a DialogFragment is committed
     * asynchronously; the count is of VolumeDialog fragments still attached.
     */
    private static long volumeDialogs(VolumeActivity activity) {
        TestHost.idle();
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VolumeDialog).count();
    }

    @Test
    public void fastClickLetsOneTapThroughPerSecond() {
        try (ActivityController<VolumeActivity> c = Robolectric.buildActivity(VolumeActivity.class).setup()) {
            View volume = c.get().findViewById(R.id.ll_volume);
            volume.performClick();
            assertEquals(1, volumeDialogs(c.get()));
            // 600 ms after the first tap, still inside the one-second window, so the second tap is
            // refused and the count stays 1.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            volume.performClick();
            assertEquals(1, volumeDialogs(c.get()));
            // The refused tap is not counted: one second after the first tap, the next goes through.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            volume.performClick();
            // Two dialogs: the first was never dismissed, so the count is cumulative, and the tap
            // at 1000 ms (600 + 400) went through.
            assertEquals(2, volumeDialogs(c.get()));
        }
    }

    @Test
    public void preferencesAreReadBackByTheNextStart() {
        // Three keys of different types, each read back below with a default that differs from the
        // saved value, so a lost write would show.
        PrefUtil.getDefault().saveBoolean("isFirstBan", false);
        PrefUtil.getDefault().saveInt("mapId", 7);
        PrefUtil.getDefault().saveString("language", "en_US");
        // Resetting the host here plays the next start; the three values must come back from the
        // stored preferences.
        TestHost.reset();
        assertFalse(PrefUtil.getDefault().getBoolean("isFirstBan", true));
        assertEquals(7, PrefUtil.getDefault().getInt("mapId", 0));
        assertEquals("en_US", PrefUtil.getDefault().getString("language", ""));
        // isFirstArea was never written, so the passed default, true, is what comes back.
        assertTrue(PrefUtil.getDefault().getBoolean("isFirstArea", true));
    }

    /**
     * Every record has clean time 1800, which the row shows as 30min (1800 / 60 = 30), as checked
     * below.
     */
    private static LaserSweeperHistoryBean record(String file, long time, int area) {
        LaserSweeperHistoryBean r = new LaserSweeperHistoryBean();
        r.setFile(file);
        r.setTime(time);
        r.setClanArea(area);
        r.setCleanTime(1800);
        return r;
    }

    private static void layout(RecyclerView list) {
        // An exact 1080 x 1920 measure and layout pass, so the RecyclerView binds its rows; child
        // counts and findViewHolderForAdapterPosition are read only after this.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void recordListShowsTheDataGivenToIt() {
        try (ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup()) {
            // Fed as the clean-record screen does: its own list, refilled on each answer.
            RecyclerView list = new RecyclerView(c.get());
            c.get().setContentView(list);
            list.setLayoutManager(new LinearLayoutManager(c.get()));
            LaserCleanRecordAdapter adapter = new LaserCleanRecordAdapter(c.get());
            list.setAdapter(adapter);
            List<LaserSweeperHistoryBean> records = new ArrayList<>();
            // The adapter gets the same list object that is filled later; the rows appear only
            // after the second setNewData below.
            adapter.setNewData(records);
            int[] tapped = {-1};
            adapter.setOnItemClickListener((parent, holder, position) -> tapped[0] = position);
            layout(list);
            // An empty list yields no rows at all.
            assertEquals(0, list.getChildCount());

            records.add(record("clean/a", 1_700_000_000L, 12));
            records.add(record("clean/b", 1_700_090_000L, 30));
            adapter.setNewData(records);
            layout(list);
            assertEquals(2, list.getChildCount());
            // The expected date comes from the adapter's own timeStamp2Date with the same pattern,
            // so the check does not depend on the test machine's time zone.
            assertEquals(LaserCleanRecordAdapter.timeStamp2Date(1_700_090_000L, "yyyy-MM-dd HH:mm"),
                    ((TextView) row(list, 1).findViewById(R.id.tv_clean_date)).getText().toString());
            // Row 0 is the first record: area 12 and clean time 1800 s shown as 30min.
            assertEquals("Area: 12 m²  Time:30min",
                    ((TextView) row(list, 0).findViewById(R.id.tv_clean_area)).getText().toString());
            // The divider shows on every row except the last.
            assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.view_line).getVisibility());
            assertEquals(View.GONE, row(list, 1).findViewById(R.id.view_line).getVisibility());
            // The tap reports position 1 to the listener, and getItem maps it back to the second
            // record's file.
            row(list, 1).performClick();
            assertEquals("clean/b", adapter.getItem(tapped[0]).getFile());

            // A null list is accepted and clears the rows.
            adapter.setNewData(null);
            layout(list);
            assertEquals(0, list.getChildCount());
        }
    }
}
