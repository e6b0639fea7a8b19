/*
 * Robolectric tests that open LaserCleanRecordActivity and CleanRecordDetActivity over records
 * written into CloudStandIn. They check the list, its newest-first order, the reread on load-more,
 * the detail totals and deletion. Deletions are confirmed with a plain GET on the bucket. setUp
 * accepts privacy, starts the cloud, reports the serial and secret, then starts the plug-in
 * through SettingsTest.startPlugin, so the screens have the serial before they list. The screens
 * post their work delayed, so the local await moves the main looper's fake clock on each poll.
 */
package com.ls.hs1.settings;

import static com.ls.hs1.settings.SettingsTest.startPlugin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ls.hs1.R;
import com.ls.hs1.TestHost;
import com.ls.hs1.activity.CleanRecordDetActivity;
import com.ls.hs1.activity.LaserCleanRecordActivity;
import com.ls.hs1.bean.LaserSweeperHistoryBean;
import com.ls.hs1.base.adapter.SimpleRecyclerAdapter;
import com.ls.hs1.utils.DataUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;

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
 * Clean history and one record, read from and deleted in the stand-in cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanRecordTest {
    private static final String SN = "SN0001";
    /**
     * This serial's folder; every key that record() writes sits here.
     */
    private static final String DIR = "clean/" + SN + "/";
    /** A 4 x 4 map, one byte per cell: a wall (255) round a room of id 10, Base64. */
    private static final String ROOM = Base64.getEncoder().encodeToString(new byte[]{
            -1, -1, -1, -1, -1, 10, 10, -1, -1, 10, 10, -1, -1, -1, -1, -1});

    /**
     * Recorder from acceptPrivacy; reports made through it reach the plug-in.
     */
    private TestHost.RecordingHost host;

    @Before
    public void setUp() throws Exception {
        host = TestHost.acceptPrivacy();
        TestHost.startCloud();
        // The serial and secret are reported before the plug-in starts.
        host.report("ossSN", "{\"ossSN\":\"" + SN + "\",\"deviceSecret\":\"secret\"}");
        startPlugin(host, "owner", "{}");
    }

    @After
    public void tearDown() {
        TestHost.stopCloud();
    }

    /** A record as the robot names it: SN_n_start_end_area.json (start and end in seconds). */
    private static String record(int n, long start, int seconds, int area) {
        // E.g. record(1, 1700000000, 1200, 25) writes
        // clean/SN0001/SN0001_1_1700000000_1700001200_25.json.
        String key = DIR + SN + "_" + n + "_" + start + "_" + (start + seconds) + "_" + area + ".json";
        // Every record gets this same body, so only their keys tell them apart.
        CloudStandIn.putObject(key, "{\"data\":{\"sweep\":20,\"cleanTime\":600,\"width\":4,\"height\":4,"
                + "\"resolution\":0.05,\"x_min\":-0.1,\"y_min\":-0.1,\"map_data\":\"" + ROOM + "\","
                + "\"chargeHandleState\":\"find\",\"chargeHandlePos\":[0,0],\"posArray\":[[1,1],[2,2]]}}");
        return key;
    }

    /** TestHost.await with the fake time moving on 100 ms a round: the screens post their work delayed. */
    private static void await(BooleanSupplier done) {
        TestHost.await("the clean records", () -> {
            // Each poll first runs 100 ms of fake time, so work the screens posted with delays
            // gets its turn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    /** Whether the stand-in bucket still holds the object (a plain GET). */
    private static boolean inCloud(String key) throws IOException {
        HttpURLConnection get = (HttpURLConnection) new URL(
                CloudStandIn.url() + "/" + CloudStandIn.BUCKET + "/" + key).openConnection();
        try {
            // Any status other than 200 counts as gone.
            return get.getResponseCode() == 200;
        } finally {
            get.disconnect();
        }
    }

    private static SimpleRecyclerAdapter<LaserSweeperHistoryBean, ?> adapter(Activity a) {
        // Unchecked cast to the list's adapter; rows are LaserSweeperHistoryBean.
        return (SimpleRecyclerAdapter<LaserSweeperHistoryBean, ?>)
                ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter();
    }

    private static View titleRight(Activity a) {
        // The title bar's third child is its right-hand button, which is delete all on the list
        // and delete on the detail screen.
        return ((ViewGroup) a.findViewById(R.id.titlebar)).getChildAt(2);
    }

    private static ActivityController<LaserCleanRecordActivity> openList() {
        // The list screen opens for device "d1".
        return Robolectric.buildActivity(LaserCleanRecordActivity.class,
                new Intent().putExtra("devId", "d1")).setup();
    }

    @Test
    public void historyListsRecordsAndDeleteAllEmptiesIt() throws Exception {
        String older = record(1, 1_700_000_000L, 1200, 25);
        String newer = record(2, 1_700_100_000L, 600, 12);
        try (ActivityController<LaserCleanRecordActivity> c = openList()) {
            LaserCleanRecordActivity a = c.get();
            await(() -> adapter(a).getItemCount() == 2);
            assertEquals(View.GONE, a.findViewById(R.id.empty_view).getVisibility());
            // Delete all, then confirm in the dialog that opens.
            titleRight(a).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            // The waiting dialog says what it waits for.
            TextView waiting = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
            assertEquals(View.VISIBLE, waiting.getVisibility());
            assertEquals(a.getString(R.string.deleting), waiting.getText().toString());
            // Once the cloud deletes finish, the list is empty, empty_view shows, and neither key
            // is left in the bucket.
            await(() -> adapter(a).getItemCount() == 0);
            assertEquals(View.VISIBLE, a.findViewById(R.id.empty_view).getVisibility());
            assertFalse(inCloud(older));
            assertFalse(inCloud(newer));
        }
    }

    @Test
    public void historyIsNewestFirstAndLoadMoreRereadsTheWholeList() throws Exception {
        // Because 7 and 25 share no factor, (i * 7) % 25 hits each hour 0..24 once, in a scrambled
        // order: i=1 gives 7 h, i=4 gives 3 h, and i=7 gives the newest, 24 h.
        for (int i = 0; i < 25; i++) {
            // Keys in an order other than by start time.
            record(i, 1_700_000_000L + ((i * 7) % 25) * 3600L, 600, 10 + i);
        }
        try (ActivityController<LaserCleanRecordActivity> c = openList()) {
            LaserCleanRecordActivity a = c.get();
            await(() -> adapter(a).getItemCount() == 25);
            // Each row must start strictly later than the row below it.
            for (int i = 1; i < 25; i++) {
                assertTrue(adapter(a).getItem(i - 1).getTime() > adapter(a).getItem(i).getTime());
            }
            assertEquals(1_700_000_000L + 24 * 3600L, adapter(a).getItem(0).getTime());
            // Added after the first load, with a start later than every other record.
            String latest = record(99, 1_800_000_000L, 600, 5);
            RecyclerView list = a.findViewById(R.id.recyclerView);
            // Scrolling far past the end triggers load-more; the whole list must be reread, so the
            // new record comes first and the count becomes 26.
            list.scrollBy(0, 100_000);
            await(() -> adapter(a).getItemCount() == 26);
            assertEquals(latest, adapter(a).getItem(0).getFile());
        }
    }

    @Test
    public void noRecordsDeleteAllOnlyTellsSo() throws Exception {
        try (ActivityController<LaserCleanRecordActivity> c = openList()) {
            LaserCleanRecordActivity a = c.get();
            // With no records, listing ends with empty_view shown.
            await(() -> a.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
            titleRight(a).performClick();
            // The click handler runs, and the only answer is the No_Records_Yet toast.
            TestHost.idle();
            assertEquals(a.getString(R.string.No_Records_Yet), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void recordOpensWithItsTotalsAndDeletingReturnsToRefreshedList() throws Exception {
        // The record opened below: area 20, lasting 1200 seconds.
        String key = record(1, 1_700_000_000L, 1200, 20);
        record(2, 1_700_100_000L, 600, 12);
        try (ActivityController<LaserCleanRecordActivity> c = openList()) {
            LaserCleanRecordActivity list = c.get();
            await(() -> adapter(list).getItemCount() == 2);
            RecyclerView rows = list.findViewById(R.id.recyclerView);
            // Row 1 is the older record, since the list is newest first.
            rows.findViewHolderForAdapterPosition(1).itemView.performClick();
            org.robolectric.shadows.ShadowActivity.IntentForResult open =
                    shadowOf(list).getNextStartedActivityForResult();
            // Opened for a result with request code 1000 and the record's key as "file".
            assertEquals(1000, open.requestCode);
            assertEquals(key, open.intent.getStringExtra("file"));
            try (ActivityController<CleanRecordDetActivity> d =
                         Robolectric.buildActivity(CleanRecordDetActivity.class, open.intent).setup()) {
                CleanRecordDetActivity det = d.get();
                // Waits for the area to show; tv_ft should read 20 * 10.76 formatted with
                // decimalFormatTwo.
                await(() -> "20".contentEquals(((TextView) det.findViewById(R.id.tv_clean_num)).getText()));
                assertEquals("10", ((TextView) det.findViewById(R.id.tv_time_num)).getText().toString());
                assertEquals(DataUtils.decimalFormatTwo(20 * 10.76),
                        ((TextView) det.findViewById(R.id.tv_ft)).getText().toString());
                titleRight(det).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
                // Confirmed delete removes the key from the cloud and finishes the screen with
                // RESULT_OK.
                await(det::isFinishing);
                assertFalse(inCloud(key));
                assertEquals(Activity.RESULT_OK, shadowOf(det).getResultCode());
                // Hands the detail screen's result to the list by hand; the list then rereads and
                // shows only the other record.
                shadowOf(list).receiveResult(open.intent, shadowOf(det).getResultCode(), shadowOf(det).getResultIntent());
            }
            await(() -> adapter(list).getItemCount() == 1);
        }
    }
}
