/*
 * Checks that reports pushed through the recording host become the EventBus events the screens
 * subscribe to, and that DeviceManager keeps the merged state those events carry. setUp registers
 * PluginManager's device-profile listener and idles before subscribing the Screen collector, and
 * tearDown unsubscribes it from the shared default bus. Status reports merge into one DeviceBean,
 * a fault report posts a FaultDetection only for a positive code, and a schedule report becomes an
 * AppointmentBean. The last test saves the reported serial and fetched STS credentials in one
 * start, then checks after TestHost.reset() that initPlugin restores them before any report
 * arrives.
 */
package com.ls.hs1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.ls.hs1.bean.AppointmentBean;
import com.ls.hs1.bean.DeviceBean;
import com.ls.hs1.bean.OssDataBean;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.manager.PluginManager;
import com.ls.hs1.oss.OSSManager;
import com.ls.hs1.oss.OnCompletedCallback;
import com.ls.hs1.oss.OssModel;
import com.ls.hs1.oss.http.Config;
import com.ls.hs1.oss.http.ossrequest.OssRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cloudstandin.CloudStandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Device reports pushed by the robot become the events the screens read; and the cloud
 * access saved in one start is read back by the next.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceReportTest {
    /** Collects what the screens would receive. */
    public static class Screen {
        /**
         * Events kept in arrival order; last() depends on that order.
         */
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onDevice(DeviceBean bean) {
            // With EventBus's default POSTING thread mode, each handler runs on the thread that
            // posts the event.
            events.add(bean);
        }

        @Subscribe
        public void onFault(DeviceBean.FaultDetection fault) {
            events.add(fault);
        }

        @Subscribe
        public void onSchedule(AppointmentBean schedule) {
            events.add(schedule);
        }

        <T> List<T> of(Class<T> type) {
            // Filters by runtime type; isInstance also accepts subclasses of the requested type.
            List<T> found = new ArrayList<>();
            for (Object e : events) {
                if (type.isInstance(e)) {
                    found.add(type.cast(e));
                }
            }
            return found;
        }

        <T> T last(Class<T> type) {
            List<T> found = of(type);
            // With no event of the type, get(-1) throws and the test fails there, not at a later
            // assertion.
            return found.get(found.size() - 1);
        }
    }

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final Screen screen = new Screen();
    private TestHost.RecordingHost host;

    @Before
    public void setUp() {
        host = TestHost.reset();
        // The listener that turns device reports into events; idling lets any work posted by its
        // registration finish before the tests report.
        PluginManager.getInstance().addDeviceProfileListener(ctx);
        TestHost.idle();
        EventBus.getDefault().register(screen);
    }

    @After
    public void tearDown() {
        // The default bus is process-wide, so an instance left registered would keep collecting
        // events in later tests.
        EventBus.getDefault().unregister(screen);
    }

    @Test
    public void statusReportMergesIntoDeviceBean() {
        // cleanStatus is sent as the number 2 but read back below as the string "2".
        host.report("deviceStatus", "{\"cleanStatus\":2,\"battery\":55}");
        TestHost.idle();
        DeviceBean first = screen.last(DeviceBean.class);
        assertEquals("2", first.getCleanStatus());
        assertEquals(55, first.getBattery());

        // This report carries no cleanStatus, yet the next event still has "2": reports are merged
        // into the existing bean, not replacing it.
        host.report("deviceStatus", "{\"battery\":40}");
        TestHost.idle();
        DeviceBean second = screen.last(DeviceBean.class);
        assertEquals("2", second.getCleanStatus());
        assertEquals(40, second.getBattery());
        // The posted event is DeviceManager's own bean, the same object, so screens and manager
        // see one state.
        assertSame(second, DeviceManager.getInstance().getDB());
    }

    @Test
    public void faultReportRaisesFaultOnlyForPositiveCode() {
        host.report("commonFaultDetection", "{\"code\":104}");
        // Code 0 posts nothing, so exactly one fault, code 104, is collected, and neither report
        // posts a DeviceBean.
        host.report("commonFaultDetection", "{\"code\":0}");
        TestHost.idle();
        List<DeviceBean.FaultDetection> faults = screen.of(DeviceBean.FaultDetection.class);
        assertEquals(1, faults.size());
        assertEquals(104, faults.get(0).getCode());
        assertTrue(screen.of(DeviceBean.class).isEmpty());
    }

    @Test
    public void scheduleReportBecomesAppointment() {
        // timeZoneSec 28800 matches timeZone 8 in hours (8 × 3600 = 28800); one schedule entry
        // with every field set, so each getter is checked below.
        host.report("scheduleService", "{\"timeZone\":8,\"timeZoneSec\":28800,\"value\":[{\"unlock\":true,"
                + "\"period\":[1,3],\"startTime\":36000,\"workNoisy\":2,\"segmentTagIds\":[\"3\"],\"mapid\":5}]}");
        TestHost.idle();
        AppointmentBean schedule = screen.last(AppointmentBean.class);
        assertEquals(28800, schedule.getData().getTimeZoneSec());
        AppointmentBean.DataBean.ValueBean entry = schedule.getData().getValue().get(0);
        assertTrue(entry.isUnlock());
        assertEquals(Arrays.asList(1, 3), entry.getPeriod());
        assertEquals(36000, entry.getStartTime());
        assertEquals(2, entry.getWorkNoisy());
        assertEquals(Arrays.asList("3"), entry.getSegmentTagIds());
        assertEquals(5, entry.getMapid());
        // The posted AppointmentBean is also stored in DeviceManager's DeviceBean as its
        // timing-clean data.
        assertSame(schedule, DeviceManager.getInstance().getDB().getTimingCleanBean());
    }

    @Test
    public void savedCloudAccessIsReadByNextStart() throws Exception {
        // The launch extras are built once and used by both starts, so both refer to the same
        // device.
        Bundle launch = TestHost.deviceIntent("Robo", "online", "owner").getExtras();
        // Stopped in the finally block, so the cloud service stops even when an assertion fails.
        TestHost.startCloud();
        try {
            // First start: nothing saved; the robot reports its serial, the main screen saves it
            // (as SplashActivity.getOssSN does) and the STS credentials are fetched and saved.
            host.report("ossSN", "{\"ossSN\":\"SN9\",\"deviceSecret\":\"sec\"}");
            // The ossSN report is queued before initPlugin so the host can answer the serial query
            // it triggers.
            PluginManager.getInstance().initPlugin(ctx, launch);
            // Checked before idling: on a first start with nothing saved, no OSS model is loaded
            // by initPlugin.
            assertNull(Config.getInstance().getOssModel());
            TestHost.idle();
            // After idling, the reported serial has reached DeviceManager.
            assertEquals("SN9", DeviceManager.getInstance().getSn());
            OssDataBean serial = OssDataBean.initDataBean();
            serial.setOssSN("SN9");
            serial.setDeviceSecret("sec");
            // Saved here by the test itself, in the way the main screen would save it, so the next
            // start has a serial and secret to read.
            serial.save();
            OssModel[] sts = new OssModel[1];
            OssRequest.getInstance().getDeviceStsByUser(ctx, new OnCompletedCallback<OssModel>() {
                @Override
                public void onSuccess(OssModel result) {
                    sts[0] = result;
                }
            });
            // Waits for the asynchronous STS request; onSuccess is the only path that sets sts[0].
            TestHost.await("the STS credentials", () -> sts[0] != null);

            // Next start: a fresh process reads both back before the robot reports anything.
            TestHost.reset();
            // No idle after this second initPlugin: every assertion below must hold from saved
            // data alone.
            PluginManager.getInstance().initPlugin(ctx, launch);
            assertEquals("SN9", DeviceManager.getInstance().getSn());
            assertEquals("sec", DeviceManager.getInstance().getDeviceSecret());
            // Bucket and directory equal CloudStandIn's constants, so the model was read back from
            // the saved STS answer.
            assertEquals(CloudStandIn.BUCKET, Config.getInstance().getOssModel().getBucketName());
            assertEquals(CloudStandIn.CURRENT_DIR, Config.getInstance().getOssModel().getCurrentDir());
            // OSSManager's private client field is already built during this start.
            assertNotNull(ReflectionHelpers.getField(OSSManager.getInstance(), "oss"));
        } finally {
            TestHost.stopCloud();
        }
    }
}
