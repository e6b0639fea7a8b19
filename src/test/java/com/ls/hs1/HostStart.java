package com.ls.hs1;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.ls.hs1.activity.SplashActivity;
import com.ls.hs1.oss.http.OkGoHttpRequest;

import cloudstandin.CloudStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HostStart {
    @Test
    public void start() throws Exception {
        System.setProperty(OkGoHttpRequest.CLOUD_API_PROPERTY, CloudStandIn.start());
        Bundle extras = new Bundle();
        extras.putString("deviceId", "d1");
        extras.putString("accessId", "a1");
        extras.putString("deviceName", "Robo");
        extras.putString("deviceStatus", "online");
        extras.putString("role", "owner");
        extras.putString("locale", "en_US");
        Intent intent = new Intent().putExtras(extras);
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SplashActivity a = c.get();
        System.out.println("name=" + ((TextView) a.findViewById(R.id.tv_device_name)).getText());
        CloudStandIn.stop();
    }
}
