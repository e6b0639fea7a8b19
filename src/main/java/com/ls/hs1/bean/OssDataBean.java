package com.ls.hs1.bean;

import android.text.TextUtils;

import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.alibaba.sdk.android.oss.common.utils.DateUtil;
import com.google.gson.Gson;
import com.ls.hs1.MyApplication;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.oss.OSSManager;
import com.ls.hs1.oss.OssModel;
import com.ls.hs1.oss.http.Config;

import java.text.ParseException;

/**
 * Persisted OSS cache of one device: its serial (ossSN) and secret, and the last STS data with
 * the time it was fetched. Stored as JSON in the preferences, one entry per device id, so the
 * plug-in can reach OSS before the device reports again.
 */
public class OssDataBean {
    private static final String KEY = "oss_data_";

    private String ossSN;
    private String deviceSecret;

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;
    private String endpoint;
    private String bucketName;
    private String cleanDir;
    private String logDir;
    private String mapDir;
    private String currentDir;
    /**
     * When the STS data was fetched, epoch milliseconds.
     */
    private long currentTime;

    private static String prefKey() {
        return KEY + DeviceManager.getInstance().getDeviceId();
    }

    /**
     * The saved bean of the current device, or a new empty one when nothing is saved yet.
     */
    public static OssDataBean initDataBean() {
        String json = PrefUtil.getDefault().getString(prefKey(), "");
        OssDataBean bean = null;
        if (!TextUtils.isEmpty(json)) {
            bean = new Gson().fromJson(json, OssDataBean.class);
        }
        return bean != null ? bean : new OssDataBean();
    }

    public void save() {
        PrefUtil.getDefault().saveString(prefKey(), new Gson().toJson(this));
    }

    /**
     * Puts the saved serial and secret into the device state, so getSn() and getDeviceSecret()
     * answer before the device reports them.
     */
    public static void iniOssSN(OssDataBean bean) {
        DeviceBean.OssSN ossSN = DeviceManager.getInstance().getDB().getOssSNBean();
        ossSN.setOssSN(bean.ossSN);
        ossSN.setDeviceSecret(bean.deviceSecret);
    }

    /**
     * Restores the saved STS data into Config and builds the OSS client, but only when the
     * credentials are not yet expired (never saved counts as expired); otherwise Config stays
     * empty and the next request fetches new ones.
     */
    public static void initOssMode(OssDataBean bean) {
        if (bean.isExpired()) {
            return;
        }
        OssModel ossModel = new OssModel();
        ossModel.setAccessKeyId(bean.accessKeyId);
        ossModel.setAccessKeySecret(bean.accessKeySecret);
        ossModel.setSecurityToken(bean.securityToken);
        ossModel.setExpiration(bean.expiration);
        ossModel.setEndpoint(bean.endpoint);
        ossModel.setBucketName(bean.bucketName);
        ossModel.setCleanDir(bean.cleanDir);
        ossModel.setLogDir(bean.logDir);
        ossModel.setMapDir(bean.mapDir);
        ossModel.setCurrentDir(bean.currentDir);
        Config.getInstance().setOssModel(ossModel);
        OSSManager.getInstance().init(MyApplication.getApplication());
    }

    /**
     * expiration is the ISO 8601 UTC time STS gives; a missing or unreadable value counts as
     * expired.
     */
    private boolean isExpired() {
        if (TextUtils.isEmpty(expiration)) {
            return true;
        }
        try {
            return DateUtil.parseIso8601Date(expiration).getTime() <= System.currentTimeMillis();
        } catch (ParseException e) {
            return true;
        }
    }

    public String getOssSN() {
        return ossSN;
    }

    public void setOssSN(String ossSN) {
        this.ossSN = ossSN;
    }

    public String getDeviceSecret() {
        return deviceSecret;
    }

    public void setDeviceSecret(String deviceSecret) {
        this.deviceSecret = deviceSecret;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setCleanDir(String cleanDir) {
        this.cleanDir = cleanDir;
    }

    public void setLogDir(String logDir) {
        this.logDir = logDir;
    }

    public void setMapDir(String mapDir) {
        this.mapDir = mapDir;
    }

    public void setCurrentDir(String currentDir) {
        this.currentDir = currentDir;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
