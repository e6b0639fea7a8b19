/*
 * Robolectric tests that send OssRequest's calls to CloudStandIn and check both what reaches the
 * callbacks and what the cloud holds or received. The calls cover credential fetches, the
 * real-time map and path, area settings, clean records, saved maps, uploads and deletes. setUp
 * starts the cloud before the plug-in, so the device serial and secret are known before any
 * request is made. call() wraps one request in an Outcome, waits for its callback on whatever
 * thread answers, and returns the value or fails the test. Within one test, later calls often read
 * back what earlier calls wrote to the cloud.
 */
package com.ls.hs1.oss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.ls.hs1.TestHost;
import com.ls.hs1.bean.LaserMapBean;
import com.ls.hs1.bean.LaserSweeperHistoryBean;
import com.ls.hs1.bean.OssDataBean;
import com.ls.hs1.bean.PathBean;
import com.ls.hs1.bean.RoomBean;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.manager.PluginManager;
import com.ls.hs1.oss.http.Config;
import com.ls.hs1.oss.http.ossrequest.OssRequest;
import com.ls.hs1.presenter.IMyMapView;
import com.ls.hs1.presenter.MyMapPresenter;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import cloudstandin.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Cloud data (and the cloud half of the map and trail jobs): each call goes through OssRequest and OSSManager
 * to the stand-in cloud and back, as the screens make it.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudTest {
    /**
     * Serial that pluginStart reports as ossSN; the current/, clean/ and map/ keys are built from
     * it, and the SN0002 objects added in tests belong to another device and must never appear in
     * results.
     */
    private static final String SN = "SN0001";
    /**
     * Secret reported with the serial; the STS test recomputes the verification token from it, so
     * it must match what pluginStart sends.
     */
    private static final String SECRET = "s3cret";

    /**
     * Built and set up in setUp, closed in tearDown; its activity is the context passed to every
     * OssRequest call.
     */
    private ActivityController<Activity> screen;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The cloud comes up first so that the plug-in start and the ossSN report can reach it. A
        // plain Activity is then built to serve as the context.
        TestHost.startCloud();
        pluginStart();
        screen = Robolectric.buildActivity(Activity.class).setup();
        activity = screen.get();
    }

    @After
    public void tearDown() {
        screen.close();
        TestHost.stopCloud();
    }

    @Test
    public void stsRequestIsSignedWithTheDeviceSecretAndItsCredentialsAreKept() throws Exception {
        OssModel model = call(c -> OssRequest.getInstance().getDeviceStsByUser(activity, c));

        // The callback hands back the very object Config now holds, which is the model later
        // requests reuse.
        assertSame(model, Config.getInstance().getOssModel());
        assertEquals(CloudStandIn.BUCKET, model.getBucketName());
        assertTrue(model.getSecurityToken().startsWith("standin-token-"));
        // First STS request CloudStandIn recorded; its query carries the serial, the product id
        // and the signed token.
        Map<String, String> query = CloudStandIn.stsQueries().get(0);
        assertEquals(SN, query.get("deviceName"));
        assertEquals(Config.PRODUCT_ID, query.get("productId"));
        String token = query.get("verificationToken");
        // The token is 32 hex chars of MD5 over the secret followed by the seconds, then those
        // same seconds; e.g. seconds "1700000000" gives md5("s3cret1700000000") followed by
        // "1700000000".
        String seconds = token.substring(32);
        assertEquals(md5(SECRET + seconds), token.substring(0, 32));
        // The appended part must be Unix time in seconds within a minute of the test's clock, so a
        // millisecond or stale value fails here.
        assertTrue(Math.abs(Long.parseLong(seconds) - System.currentTimeMillis() / 1000) < 60);

        // Credentials in hand are reused, not asked for again.
        assertSame(model, CloudTest.<OssModel>call(c -> OssRequest.getInstance().getDeviceStsByUser(activity, c)));
        assertEquals(1, CloudStandIn.stsQueries().size());
    }

    @Test
    public void savedCredentialsServeTheNextStartUntilTheyExpire() throws Exception {
        // The first start fetches credentials; what the next start restores is the saved
        // OssDataBean.
        OssModel first = call(c -> OssRequest.getInstance().getDeviceStsByUser(activity, c));
        CloudStandIn.putObject("current/" + SN + "/hilinkmap", "{\"height\":100,\"mapId\":7}");

        // A second start must restore the saved token instead of asking again: the token matches,
        // and a map read still leaves one STS query.
        pluginStart();
        assertEquals(first.getSecurityToken(), Config.getInstance().getOssModel().getSecurityToken());
        assertEquals(7, CloudTest.<LaserMapBean>call(c -> OssRequest.getInstance().onGetRealTimeMap(activity, c)).data.mapId);
        assertEquals(1, CloudStandIn.stsQueries().size());

        // Moving the saved expiration into the past makes the next start drop the saved
        // credentials, so Config holds no model. The following map read then has to fetch new
        // ones, which raises the query count to 2.
        OssDataBean saved = OssDataBean.initDataBean();
        saved.setExpiration("2000-01-01T00:00:00Z");
        saved.save();
        pluginStart();
        assertNull(Config.getInstance().getOssModel());
        assertEquals(7, CloudTest.<LaserMapBean>call(c -> OssRequest.getInstance().onGetRealTimeMap(activity, c)).data.mapId);
        assertEquals(2, CloudStandIn.stsQueries().size());
    }

    @Test
    public void realTimeMapAndTrailAreReadFromTheDeviceFolder() throws Exception {
        // Maps for two serials, so a read that ignored the serial could return mapId 9 instead of
        // 7.
        CloudStandIn.putObject("current/" + SN + "/hilinkmap", "{\"height\":100,\"width\":80,\"mapId\":7,\"pathId\":5}");
        CloudStandIn.putObject("current/SN0002/hilinkmap", "{\"height\":100,\"mapId\":9}");
        // The path's pathID matches the map's pathId; each posArray point parses as a list of
        // Integers.
        CloudStandIn.putObject("current/" + SN + "/hilinkpath",
                "{\"pathID\":5,\"startPos\":0,\"pointCounts\":2,\"posArray\":[[1,2],[3,4]]}");

        LaserMapBean map = call(c -> OssRequest.getInstance().onGetRealTimeMap(activity, c));
        assertEquals(7, map.data.mapId);
        assertTrue(map.data.isGetMap());
        PathBean path = call(c -> OssRequest.getInstance().onGetMapPath(activity, c));
        assertEquals(5, path.data.pathID);
        assertEquals(Arrays.asList(3, 4), path.data.posArray.get(1));
    }

    @Test
    public void areaSettingsReadSetTheRoomsAndAnEditedCopyIsStored() throws Exception {
        // Reading area settings also stores the RoomBean in DeviceManager, which is what the room
        // editor serialises.
        CloudStandIn.putObject("current/" + SN + "/areaSetting",
                "{\"autoAreaValue\":[{\"id\":3,\"name\":\"Kitchen\"},{\"id\":5,\"name\":\"Hall\"}]}");

        RoomBean rooms = call(c -> OssRequest.getInstance().onGetAreaSetting(activity, c));
        assertSame(rooms, DeviceManager.getInstance().getRoomBean());
        assertEquals("Kitchen", rooms.getData().getAutoAreaValue().get(0).getName());

        // A rename as the room editor uploads it: the whole room data, then read back.
        rooms.getData().getAutoAreaValue().get(0).setName("Study");
        // Serialised from DeviceManager's bean, which is the same object as rooms, so the rename
        // is included.
        String json = JSONObject.toJSONString(DeviceManager.getInstance().getRoomBean().getData());
        Outcome<String> put = new Outcome<>();
        OssRequest.getInstance().onPutAreaInfo(activity, json, put);
        put.await();
        assertNull(put.failure);
        // Exactly one success and no failure: the upload's callback fired once.
        assertEquals(1, put.successes.get());
        // Clearing the held bean means the next read builds a new one from the cloud, not the
        // renamed object in memory.
        DeviceManager.getInstance().setRoomBean(null);
        RoomBean again = call(c -> OssRequest.getInstance().onGetAreaSetting(activity, c));
        assertEquals("Study", again.getData().getAutoAreaValue().get(0).getName());
        // Room 5 survives unchanged, so the upload wrote the whole room list.
        assertEquals(5, again.getData().getAutoAreaValue().get(1).getId());
    }

    @Test
    public void areaSettingsThatDoNotParseReportFailure() throws Exception {
        // Truncated JSON; parsing fails and the callback gets failure code "601" with no success.
        CloudStandIn.putObject("current/" + SN + "/areaSetting", "{\"autoAreaValue\":[{\"id\":3,\"name\":");

        Outcome<RoomBean> rooms = new Outcome<>();
        OssRequest.getInstance().onGetAreaSetting(activity, rooms);
        rooms.await();
        assertEquals("601", rooms.failure);
        assertEquals(0, rooms.successes.get());
    }

    @Test
    public void cleanRecordsListNewestFirstOpenAndDelete() throws Exception {
        // Clean record keys follow clean/SN/SN_n_start_end_area.json.
        String dir = "clean/" + SN + "/" + SN + "_";
        // Keys are put out of time order; the listing must still come back newest start time
        // first.
        CloudStandIn.putObject(dir + "1_1600000000_1600000600_10.json", "{\"data\":{\"mapId\":1}}");
        CloudStandIn.putObject(dir + "2_1700000000_1700001800_25.json", "{\"data\":{\"mapId\":2,\"height\":60}}");
        CloudStandIn.putObject(dir + "3_1650000000_1650000900_18.json", "{\"data\":{\"mapId\":3}}");
        // Another device's record and a saved-map object sit under other prefixes and must be left
        // out, which gives three records.
        CloudStandIn.putObject("clean/SN0002/SN0002_1_1800000000_1800000600_10.json", "{}");
        CloudStandIn.putObject("map/" + SN + "/" + SN + "_7.json", "{}");

        ArrayList<LaserSweeperHistoryBean> records = call(c -> OssRequest.getInstance().onGetCleaningRecord(activity, c));
        assertEquals(3, records.size());
        assertEquals(1700000000L, records.get(0).getTime());
        assertEquals(1650000000L, records.get(1).getTime());
        assertEquals(1600000000L, records.get(2).getTime());
        LaserSweeperHistoryBean newest = records.get(0);
        assertEquals(dir + "2_1700000000_1700001800_25.json", newest.getFile());
        // cleanTime comes from the key as end minus start, 1700001800 - 1700000000 = 1800;
        // clanArea is the key's last field, 25.
        assertEquals(1800, newest.cleanTime);
        assertEquals(25, newest.clanArea);

        // The detail read takes the key from the listing and parses the object's data into a
        // LaserMapBean.
        LaserMapBean det = call(c -> OssRequest.getInstance().onGetCleaningRecordDet(activity, newest.getFile(), c));
        assertEquals(2, det.data.mapId);

        // onDeleteFile takes a list of keys; after it, the listing loses the newest record and
        // record 3 moves to the front.
        CloudTest.<String>call(c -> OssRequest.getInstance().onDeleteFile(activity, new ArrayList<>(Arrays.asList(newest.getFile())), c));
        records = call(c -> OssRequest.getInstance().onGetCleaningRecord(activity, c));
        assertEquals(2, records.size());
        assertEquals(1650000000L, records.get(0).getTime());
    }

    @Test
    public void savedMapsLoadAsMyMapListsThemAndARenameIsStored() throws Exception {
        // Saved maps are kept at map/SN/SN_n.json.
        String dir = "map/" + SN + "/" + SN + "_";
        CloudStandIn.putObject(dir + "7.json", "{\"data\":{\"mapName\":\"Ground\",\"mapId\":1}}");
        CloudStandIn.putObject(dir + "12.json", "{\"data\":{\"mapName\":\"Upstairs\",\"mapId\":2}}");
        CloudStandIn.putObject("map/SN0002/SN0002_9.json", "{\"data\":{\"mapName\":\"Other\"}}");

        // Loaded through MyMapPresenter, so this checks the list in the form the map screen gets
        // it.
        ArrayList<LaserMapBean> maps = loadMyMaps();
        assertEquals(2, maps.size());
        assertEquals("Upstairs", maps.get(0).data.mapName);
        // Each bean gets filePath set to its own key, which is where a rename is written back.
        assertEquals(dir + "12.json", maps.get(0).data.filePath);
        assertEquals("Ground", maps.get(1).data.mapName);

        // A rename as the map screen stores it: the whole bean at its own key.
        LaserMapBean bean = maps.get(1);
        bean.data.mapName = "Attic";
        // The whole bean is written at its filePath; on reload the name has changed while mapId is
        // untouched.
        CloudTest.<String>call(c -> OssRequest.getInstance().onPutCommonFile(activity, bean.data.filePath, JSONObject.toJSONString(bean), c));
        maps = loadMyMaps();
        assertEquals("Attic", maps.get(1).data.mapName);
        assertEquals(1, maps.get(1).data.mapId);
    }

    /** An upload reports success only when the cloud has taken the object. */
    @Test
    public void refusedUploadsReportFailureOnly() throws Exception {
        // Credentials are fetched first, so the bucket change on the next line applies to the
        // model that later uploads reuse.
        CloudTest.<OssModel>call(c -> OssRequest.getInstance().getDeviceStsByUser(activity, c));
        // Points the held model at a bucket CloudStandIn does not have, so both uploads are
        // refused.
        Config.getInstance().getOssModel().setBucketName("no-such-bucket");

        Outcome<String> area = new Outcome<>();
        OssRequest.getInstance().onPutAreaInfo(activity, "{\"autoAreaValue\":[]}", area);
        area.await();
        Outcome<String> file = new Outcome<>();
        OssRequest.getInstance().onPutCommonFile(activity, "map/" + SN + "/" + SN + "_7.json", "{}", file);
        file.await();

        // The failure code is the cloud's error code, and onSuccess never ran for either upload.
        assertEquals("NoSuchBucket", area.failure);
        assertEquals(0, area.successes.get());
        assertEquals("NoSuchBucket", file.failure);
        assertEquals(0, file.successes.get());
    }

    /** A start of the plug-in as the host makes it, then the robot reports its serial and secret. */
    private static void pluginStart() {
        // reset gives a fresh RecordingHost before each plug-in start.
        TestHost.RecordingHost host = TestHost.reset();
        PluginManager.getInstance().initPlugin(RuntimeEnvironment.getApplication(),
                TestHost.deviceIntent("Robo", "online", "owner").getExtras());
        // Lets the posted start work run before the robot reports.
        TestHost.idle();
        // The ossSN report supplies the serial and secret that OssRequest signs with; idling again
        // makes sure it is handled before any request.
        host.report("ossSN", "{\"ossSN\":\"" + SN + "\",\"deviceSecret\":\"" + SECRET + "\"}");
        TestHost.idle();
    }

    /** The saved-map list as MyMapPresenter builds it for the map screen. */
    private ArrayList<LaserMapBean> loadMyMaps() throws Exception {
        CountDownLatch listed = new CountDownLatch(1);
        ArrayList<LaserMapBean> result = new ArrayList<>();
        // onMapList copies the list and counts the latch down; TestHost.await then polls that
        // latch.
        IMyMapView view = new IMyMapView() {
            @Override
            public void onMapList(ArrayList<LaserMapBean> mapList) {
                result.addAll(mapList);
                listed.countDown();
            }
        };
        MyMapPresenter presenter = new MyMapPresenter();
        // Bound to the test's activity, with device id "d1".
        presenter.bindingView(activity, view, "d1");
        try {
            presenter.getMapList();
            TestHost.await("the saved-map list", () -> listed.getCount() == 0);
        } finally {
            // Unbinds even if the wait fails.
            presenter.unbundlingView();
        }
        return result;
    }

    /** Makes one call and returns what reached its callback; fails on a failure. */
    private static <T> T call(Consumer<OnCompletedCallback<T>> request) throws Exception {
        Outcome<T> outcome = new Outcome<>();
        request.accept(outcome);
        outcome.await();
        // The message carries both the failure code and its text, so a failing test shows why.
        assertNull("failed: " + outcome.failure + " " + outcome.message, outcome.failure);
        // A success that delivers null also fails the test.
        assertNotNull(outcome.value);
        return outcome.value;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // Lower-case hex padded to 32 chars, because BigInteger drops leading zero digits.
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** The outcome of one call, from whichever thread answers. */
    private static final class Outcome<T> implements OnCompletedCallback<T> {
        /**
         * Counted down by either callback, so await returns on success or failure alike.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Counts onSuccess calls, so tests can check there was exactly one success or none.
         */
        final AtomicInteger successes = new AtomicInteger();
        /**
         * Volatile because the callbacks may run on a thread other than the test's.
         */
        volatile T value;
        volatile String failure;
        volatile String message;

        @Override
        public void onSuccess(T result) {
            value = result;
            successes.incrementAndGet();
            done.countDown();
        }

        @Override
        public void onFailure(String code, String message) {
            this.message = message;
            failure = code;
            done.countDown();
        }

        void await() {
            // Polls until either callback has arrived; the label names what was awaited if the
            // wait gives up.
            TestHost.await("the cloud's answer", () -> done.getCount() == 0);
        }
    }
}
