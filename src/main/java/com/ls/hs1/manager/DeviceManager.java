/*
 * Holds the plugin's device state in one shared instance and turns reported property maps into
 * typed beans that are posted on the default EventBus. analyzeModel checks the incoming map for
 * marker keys in a fixed order and handles only the first match. When no marker matches, it merges
 * the map into a JSON-map copy of the current DeviceBean and rebuilds the bean. The DeviceBean and
 * the current pid live in static fields that onDestroy clears, while the device info and room
 * beans are instance fields it leaves alone. getDB and getDeviceInfoBean create empty beans on
 * demand, so the matching isNoNull check reports true after either getter has run.
 */
package com.ls.hs1.manager;

import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.google.gson.Gson;
import com.ls.hs1.MyApplication;
import com.ls.hs1.bean.AppointmentBean;
import com.ls.hs1.bean.DeviceBean;
import com.ls.hs1.bean.DeviceInfoBean;
import com.ls.hs1.bean.MopInstalledBean;
import com.ls.hs1.bean.PathBean;
import com.ls.hs1.bean.RoomBean;
import com.ls.hs1.utils.LogUtil;

import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class DeviceManager {
    private static final String TAG = "DeviceManager";
    public static final String DEVICE_DATA = "device_data";
    public static final String DEVICE_DATA_POSITION = "device_data_position";
    public static final String CURRENT_PID = "current_pid";
    public static final String SHOW_PRIVACY = "show_privacy";

    private static DeviceManager deviceManager;
    /**
     * Static, unlike deviceInfoBean and roomBean. The generic branch of analyzeModel replaces this
     * reference with a new object, so callers should re-read getDB rather than keep an old bean.
     */
    private static DeviceBean deviceBean;
    private static String curPid;

    private DeviceInfoBean deviceInfoBean;
    private RoomBean roomBean;
    private Gson gson = new Gson();

    public static DeviceManager getInstance() {
        if (deviceManager == null) {
            synchronized (DeviceManager.class) {
                if (deviceManager == null) {
                    deviceManager = new DeviceManager();
                }
            }
        }
        return deviceManager;
    }

    /**
     * Never returns null. An empty DeviceInfoBean is created and kept on first access, after which
     * isNoNullDevice is true and PluginManager.call starts adding this bean's ids to every
     * request.
     */
    public DeviceInfoBean getDeviceInfoBean() {
        if (deviceInfoBean == null) {
            deviceInfoBean = new DeviceInfoBean();
        }
        return deviceInfoBean;
    }

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }

    public boolean isNoNullDevice() {
        return deviceInfoBean != null;
    }

    public boolean isNoNullDb() {
        return deviceBean != null;
    }

    public boolean isNoNullRoom() {
        return roomBean != null;
    }

    public RoomBean getRoomBean() {
        return roomBean;
    }

    public void setRoomBean(RoomBean roomBean) {
        this.roomBean = roomBean;
    }

    public String getDeviceId() {
        if (getDeviceInfoBean() != null) {
            return getDeviceInfoBean().getDeviceId();
        }
        return "";
    }

    /**
     * isNoNullDb is tested before getDB because getDB would create a bean. An existing DeviceBean
     * yields its serial or an empty string, and the fixed fallback is returned only while no
     * DeviceBean exists.
     */
    public String getSn() {
        if (isNoNullDb()) {
            return getDB().getOssSNBean().getOssSN() == null
                    ? "" :
                    getDB().getOssSNBean().getOssSN();
        } else {
            return "SCJL2652C20220500036";
        }
    }

    /**
     * Same pattern as getSn: an empty string for a missing secret on an existing DeviceBean, and
     * the fixed text only when no DeviceBean exists.
     */
    public String getDeviceSecret() {
        if (isNoNullDb()) {
            return getDB().getOssSNBean().getDeviceSecret() == null
                    ? "" :
                    getDB().getOssSNBean().getDeviceSecret();
        } else {
            return "YOUR_DEVICE_SECRET";
        }
    }

    public void setDeviceBean(DeviceBean b) {
        deviceBean = b;
    }

    public DeviceBean getDB() {
        if (deviceBean == null) {
            deviceBean = new DeviceBean();
        }
        return deviceBean;
    }

    public boolean isDpNull(String key) {
        return true;
    }

    /**
     * 下发设备上报解析使用
     */
    public void analyzeModel(Map<String, Object> model) {
        // Snapshot of the current DeviceBean as a generic map for the merge in the final branch.
        // It is built before the null check on model, so even a null model causes getDB to create
        // a DeviceBean.
        Map<String, Object> mapDB = gson.fromJson(gson.toJson(getDB()), Map.class);
        LogUtil.e(TAG, "analyzeModel paramMap  " + gson.toJson(model));
        if (model == null) return;
        if(mapDB == null) return;
        //地图路径
        if (model.containsKey("pathID")) {
            PathBean.DataBean pathBean = gson.fromJson(gson.toJson(model), PathBean.DataBean.class);
            if (pathBean != null) {
                getInstance().getDB().getPathBean().data = pathBean;
                LogUtil.e(TAG, "analyzeModel 地图路径  " + gson.toJson(getDB()));
                EventBus.getDefault().post(getDB().getPathBean());
            }
            //通知APP地图更新
        } else if (model.containsKey("mapUpdate")) {
            //地图更新通知
            DeviceBean.MapUpdate mapUpdate = getDB().getMapUpdateBean();
            mapUpdate.setMapUpdate((boolean) model.get("mapUpdate"));
            EventBus.getDefault().post(mapUpdate);
            //存储SN号
        } else if (model.containsKey("ossSN")) {
            // A present but null ossSN leaves the stored serial unchanged and posts nothing.
            // deviceSecret is read from the same map and may be null.
            if (model.get("ossSN") != null) {
                DeviceBean.OssSN ossSN = getDB().getOssSNBean();
                ossSN.setOssSN((String) model.get("ossSN"));
                ossSN.setDeviceSecret((String) model.get("deviceSecret"));
                getDB().setOssSNBean(ossSN);
                EventBus.getDefault().post(ossSN);
            }
            //设备故障
        } else if (model.containsKey("code")) {
            // Gson parses every JSON number in an untyped Map as Double, hence the double cast.
            // For example, code 3 arrives as 3.0, passes the positive test and is posted as a
            // FaultDetection with code 3, while 0 posts nothing.
            double code = (double) model.get("code");
            if (code > 0) {
                DeviceBean.FaultDetection faultDetection = new DeviceBean.FaultDetection();
                LogUtil.e("CodeA", code + "");
                faultDetection.setCode((int) code);
                EventBus.getDefault().post(faultDetection);
            }
            //区域清扫设置
        } else if (model.containsKey("areaSetting") || model.containsKey("autoAreaOperate")) {
            try {
                DeviceBean.AreaSetting areaSetting = gson.fromJson(gson.toJson(model), DeviceBean.AreaSetting.class);
                EventBus.getDefault().post(areaSetting);
            } catch (Exception e) {
                EventBus.getDefault().post(new DeviceBean.AreaSetting());
            }
            //地图服务
        } else if (model.containsKey("mapService")) {
            try {
                DeviceBean.MapService mapService = gson.fromJson(gson.toJson(model), DeviceBean.MapService.class);
                LogUtil.e(TAG, "MapService" + gson.toJson(mapService));
                EventBus.getDefault().post(mapService);
            } catch (Exception e) {
                EventBus.getDefault().post(new DeviceBean.MapService());
            }
            //语言包
        } else if (model.containsKey("Language")) {
            DeviceBean.MusicPackage musicPackage = gson.fromJson(gson.toJson(model), DeviceBean.MusicPackage.class);
            getInstance().getDB().setMusicPackage(musicPackage);
            LogUtil.e(TAG, "MusicPackage" + gson.toJson(musicPackage));
            EventBus.getDefault().post(musicPackage);
            //预约清扫
        } else if ((model.containsKey("scheduleService") && !"null".equals(model.get("scheduleService"))
                && !model.containsKey("cleanStatus")) || model.containsKey("timeZoneSec")) {
            if (model.containsKey("timeZoneSec")) {
                AppointmentBean.DataBean appointDataBean = gson.fromJson(gson.toJson(model), AppointmentBean.DataBean.class);
                AppointmentBean bean = new AppointmentBean();
                bean.setData(appointDataBean);
                getInstance().getDB().setTimingCleanBean(bean);
                EventBus.getDefault().post(bean);
                LogUtil.e(TAG, "analyzeModel 预约数据" + gson.toJson(appointDataBean));
            }
            //家居上报数据,设备的状态
        } else {
            LogUtil.e(TAG, "analyzeModel  " + gson.toJson(model));
            // Copies only keys that already exist in mapDB. With mapDB {a, b} and model {b, c}, b
            // is overwritten and c is dropped. By default Gson leaves null fields out of the
            // snapshot, so a DeviceBean field that is currently null cannot be set here.
            for (String key : model.keySet()) {
                for (String temp : mapDB.keySet()) {
                    if (temp.equals(key)) {
                        mapDB.put(temp, model.get(key));
                    }
                }
            }
            // Rebuilding swaps the static DeviceBean for a new object, so the post below sends the
            // merged bean while earlier references keep the old values.
            DeviceBean bean = gson.fromJson(gson.toJson(mapDB), DeviceBean.class);
            setDeviceBean(bean);
            EventBus.getDefault().post(getDB());
            // Sent after the merge, so the event carries the updated mopInstall flag.
            if (model.containsKey("mopInstall")) {
                EventBus.getDefault().post(new MopInstalledBean(getDB().isMopInstall()));
            }
        }
        LogUtil.e(TAG, "analyzeModelDeviceBean" + gson.toJson(getDB()));
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Reads the saved pid once and caches it. The default applies when no pid has been saved, and
     * after onDestroy clears the cache the next call reads the preference again.
     */
    public String getCurrentPid() {
        if (curPid == null) {
            curPid = PrefUtil.getDefault(MyApplication.getApplication()).getString(CURRENT_PID, "9lnngpuhfx6rqqau");
        }
        return curPid;
    }

    /**
     * Clears only the static DeviceBean and the pid cache; deviceInfoBean and roomBean stay on the
     * singleton.
     */
    public void onDestroy() {
        deviceBean = null;
        curPid = null;
    }
}
