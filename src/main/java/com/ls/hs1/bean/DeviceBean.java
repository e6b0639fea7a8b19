/*
 * Holds the robot state the app reads and writes: mostly int or String fields, public and also
 * wrapped by getters and setters, plus nested holder types for parts, fault code, path report, map
 * update and map service flags, clean targets, area settings and sound package progress. A few
 * checks combine fields: isWork tests the clean status through its string form, isOpenUseAutoArea
 * also reads a stored preference, and isLaser asks DeviceManager for the current product id.
 * Status, sub mode, water level and fan level are read back as decimal strings, with fan level
 * capped at 4. The music package and timing-clean appointment are static, so every DeviceBean
 * shares them.
 */
package com.ls.hs1.bean;

import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.ls.hs1.Constant;
import com.ls.hs1.manager.DeviceManager;

public class DeviceBean {

    public int code;
    /**
     * Read through getCleanStatus as decimal text, which isWork compares; the starting 0 gives "0"
     * and is not a working status.
     */
    public int cleanStatus =0;
    public int collectFrequency =0;
    public int cleanSubMode =0;
    public int waterLevel =0;
    /**
     * Starts as the literal text "cleanMode", not empty, so getCleanMode returns that until
     * setCleanMode runs.
     */
    public String cleanMode ="cleanMode";
    public int mute =0;//静音模式
    /**
     * Stored as float although setFanLevel takes an int; getFanLevel truncates and caps it on
     * reading.
     */
    public float fanLevel =0;

    /**
     * alongWall, deepClean, rugAutoBoost and mopInstall count as on only when exactly 1, as their
     * is... checks test; 2 or -1 read as off.
     */
    public int alongWall =0;
    public int deepClean =0;
    /**
     * These status strings start empty, so their getters return "" rather than null before any
     * setter runs.
     */
    public String switchLed ="";
    public String waterBox ="";  //水箱状态
    public int doNotDisturbMode =0;
    public int lidarAvoidCollision=0;
    public String dustBox ="";
    public String touchPad ="";
    public String display ="";
    public int rugAutoBoost =0; //地毯模式
    public int mopInstall =0; //拖布

    public int workstationtype =0;
    /**
     * isOpenUseAutoArea needs this to be 1 and the noSetCustomPattern preference to be true.
     */
    public int useAutoAreaValue =0; //智能区域清扫
    public int battery =0; //电池电量
    public int volume =0; //音量

    public int curCleanArea =0; //当前区域
    public int curCleanTime =0; //当前时间


    /**
     * filter, mainBrush, sensors and sideBrush are plain ints starting at 0, kept apart from the
     * Element holders below.
     */
    public int filter =0;

    public int mainBrush =0;
    public int sensors =0;
    public int sideBrush =0;

    public int cleanTimes =0; //清扫次数

    public int count =0;
    public int cleanAreas =0;
    /**
     * No initializer, so 0 until set; isFanMop is true only for 1.
     */
    public int cleanType;
    /**
     * Element is a non-static inner class, so creating one needs an enclosing DeviceBean; all four
     * start null.
     */
    public Element edgeElement, rollElement, hepaElement, sensorElement;   //edge边刷，roll滚刷，hepa滤芯，传感器
    public FaultDetection commonFaultDetection;
    public Path path;
    /**
     * Created in the initializer so getMapUpdateBean has a value before any setter; as an inner
     * class it is bound to this instance.
     */
    private  MapUpdate mapUpdateBean = new MapUpdate();
    /**
     * Created in the initializer so getPathBean has a value before setPathBean runs.
     */
    private  PathBean pathBean = new PathBean();
    /**
     * Static, so setMusicPackage on any instance replaces the package every instance returns.
     */
    private static MusicPackage musicPackage;
    /**
     * Created in the initializer like mapUpdateBean; OssSN is also an inner class bound to this
     * instance.
     */
    private  OssSN ossSNBean = new OssSN();
    /**
     * Static like musicPackage: setTimingCleanBean writes the class field, so the appointment is
     * shared by all instances and outlives any one of them.
     */
    private static  AppointmentBean timingCleanBean;
    /**
     * Unlike the map update and path beans, this starts null until setMapServiceBean runs.
     */
    private MapService mapServiceBean;
    public StartClean startClean;
    public AreaSetting areaSetting;

    /**
     * Compares the string form of cleanStatus, so only statuses 2, 3, 4 and 9 return true; status
     * 3 becomes "3" and matches, while 5 returns false.
     */
    public boolean isWork(){
        return "2".equals(getCleanStatus())||
                "4".equals(getCleanStatus())||
                "3".equals(getCleanStatus())||
                "9".equals(getCleanStatus());
    }


    public boolean isWallCleanSwitch(){
        return alongWall ==1;
    }

    public boolean isDepthCleanSwitch(){
        return deepClean ==1;
    }

    /**
     * Both parts must hold; the preference lookup defaults to false, so a missing
     * noSetCustomPattern key gives false even when useAutoAreaValue is 1.
     */
    public boolean isOpenUseAutoArea(){
        return useAutoAreaValue ==1 && PrefUtil.getDefault().getBoolean("noSetCustomPattern", false);
    }

    public boolean isRugAutoBoost(){
        return rugAutoBoost ==1;
    }

    public boolean isMopInstall(){
        return mopInstall ==1;
    }

    /**
     * Integer.valueOf("1") unboxes to 1, so this is a plain comparison of cleanType with 1.
     */
    public boolean isFanMop(){
        return cleanType == Integer.valueOf("1");
    }

    /**
     * Ignores this bean's fields: it takes the current product id from the DeviceManager singleton
     * and is true when either Constant list contains it, so the result follows whichever device is
     * current.
     */
    public boolean isLaser(){
        return Constant.D800List.contains(DeviceManager.getInstance().getCurrentPid()) || Constant.W0200List.contains(DeviceManager.getInstance().getCurrentPid());
    }

    public MapService getMapServiceBean() {
        return mapServiceBean;
    }

    public void setMapServiceBean(MapService mapServiceBean) {
        this.mapServiceBean = mapServiceBean;
    }

    /**
     * Reads the shared static field, so it returns whatever any instance last set, or null.
     */
    public AppointmentBean getTimingCleanBean() {
        return timingCleanBean;
    }

    public void setTimingCleanBean(AppointmentBean timingCleanBean) {
        DeviceBean.timingCleanBean = timingCleanBean;
    }

    public int getCleanType() {
        return cleanType;
    }

    public void setCleanType(int cleanType) {
        this.cleanType = cleanType;
    }

    public int getMopInstall() {
        return mopInstall;
    }

    public void setMopInstall(int mopInstall) {
        this.mopInstall = mopInstall;
    }

    public int getAlongWall() {
        return alongWall;
    }

    public void setAlongWall(int alongWall) {
        this.alongWall = alongWall;
    }

    public OssSN getOssSNBean() {
        return ossSNBean;
    }

    public void setOssSNBean(OssSN ossSNBean) {
        this.ossSNBean = ossSNBean;
    }

    public void setMapUpdateBean(MapUpdate mapUpdateBean) {
        this.mapUpdateBean = mapUpdateBean;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public MapUpdate getMapUpdateBean() {
        return mapUpdateBean;
    }

    public PathBean getPathBean() {
        return pathBean;
    }

    public void setPathBean(PathBean pathBean) {
        this.pathBean = pathBean;
    }


    public int getDeepClean() {
        return deepClean;
    }

    public void setDeepClean(int deepClean) {
        this.deepClean = deepClean;
    }

    public Element getEdgeElement() {
        return edgeElement;
    }

    public void setEdgeElement(Element edgeElement) {
        this.edgeElement = edgeElement;
    }

    public Element getHepaElement() {
        return hepaElement;
    }

    public void setHepaElement(Element hepaElement) {
        this.hepaElement = hepaElement;
    }

    public Element getRollElement() {
        return rollElement;
    }

    public void setRollElement(Element rollElement) {
        this.rollElement = rollElement;
    }

    public Element getSensorElement() {
        return sensorElement;
    }

    public void setSensorElement(Element sensorElement) {
        this.sensorElement = sensorElement;
    }

    public FaultDetection getCommonFaultDetection() {
        return commonFaultDetection;
    }

    public void setCommonFaultDetection(FaultDetection commonFaultDetection) {
        this.commonFaultDetection = commonFaultDetection;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    /**
     * Returns the static package, shared by every instance and null until some instance sets it.
     */
    public MusicPackage getMusicPackage() {
        return musicPackage;
    }

    public void setMusicPackage(MusicPackage musicPackage) {
        DeviceBean.musicPackage = musicPackage;
    }

    public StartClean getStartClean() {
        return startClean;
    }

    public void setStartClean(StartClean startClean) {
        this.startClean = startClean;
    }

    public AreaSetting getAreaSetting() {
        return areaSetting;
    }

    public void setAreaSetting(AreaSetting areaSetting) {
        this.areaSetting = areaSetting;
    }


    /**
     * One part's data held as strings that start empty rather than null; the accessors pass fields
     * straight through.
     */
    class Element{
        public String reset ="";
        public String alarm ="";
        public String name ="";
        public String leftPer ="";
        public String id ="";
        public String leftTime ="";

        public String getReset() {
            return reset;
        }

        public void setReset(String reset) {
            this.reset = reset;
        }

        public String getAlarm() {
            return alarm;
        }

        public void setAlarm(String alarm) {
            this.alarm = alarm;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLeftPer() {
            return leftPer;
        }

        public void setLeftPer(String leftPer) {
            this.leftPer = leftPer;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLeftTime() {
            return leftTime;
        }

        public void setLeftTime(String leftTime) {
            this.leftTime = leftTime;
        }
    }

    /**
     * Static nested, so it can be built without a DeviceBean; its single code is 0 until set.
     */
    public static class FaultDetection{
        public int code ;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }

    /**
     * Clean targets held as strings that start empty; as an inner class it needs a DeviceBean to
     * be created.
     */
    class StartClean{
        public String mapId ="";//地图ID
        public String extraAreas ="";//自定义区域
        public String regionId ="";//地图内房间ID
        public String segmentId ="";//地图内区域ID

        public String getMapId() {
            return mapId;
        }

        public void setMapId(String mapId) {
            this.mapId = mapId;
        }

        public String getExtraAreas() {
            return extraAreas;
        }

        public void setExtraAreas(String extraAreas) {
            this.extraAreas = extraAreas;
        }

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public String getSegmentId() {
            return segmentId;
        }

        public void setSegmentId(String segmentId) {
            this.segmentId = segmentId;
        }
    }

    /**
     * autoAreaOperate starts at -1, so an unset value differs from 0; the sizes start at 0 and
     * areaInfo empty.
     */
    public static class AreaSetting{
        public int autoAreaOperate =-1;
        public int mWidth;
        public int mHeight;
        public String areaInfo ="";
    }

    /**
     * pathDataReport has no initializer and stays null until set.
     */
    class Path{
        public String pathDataReport ;

        public String getPathDataReport() {
            return pathDataReport;
        }

        public void setPathDataReport(String pathDataReport) {
            this.pathDataReport = pathDataReport;
        }
    }


    /**
     * One flag, false until set; the mapUpdateBean initializer creates the instance.
     */
    public class MapUpdate{
        public boolean mapUpdate;

        public boolean isMapUpdate() {
            return mapUpdate;
        }

        public void setMapUpdate(boolean mapUpdate) {
            this.mapUpdate = mapUpdate;
        }
    }

    /**
     * Language starts empty and Progress at 0; the capitalized fields still use ordinary getter
     * and setter names.
     */
    public  static  class MusicPackage{
        public String Language ="";

        public String getLanguage() {
            return Language;
        }

        public void setLanguage(String language) {
            Language = language;
        }
        public int Progress ;
        public  int getProgress() {
            return Progress;
        }

        public void setProgress(int progress) {
            Progress = progress;
        }
    }

    /**
     * Both string fields start null until their setters run.
     */
    public  class OssSN{
        public  String ossSN;
        public String deviceSecret;

        public String getDeviceSecret() {
            return deviceSecret;
        }

        public void setDeviceSecret(String deviceSecret) {
            this.deviceSecret = deviceSecret;
        }

        public String getOssSN() {
            return ossSN;
        }

        public void setOssSN(String ossSN) {
            this.ossSN = ossSN;
        }
    }

    /**
     * Static nested pair of map name and int id; no DeviceBean field holds one.
     */
    public static class MoreMap{
        public  String mapName;
        public int mapId;

        public String getMapName() {
            return mapName;
        }

        public void setMapName(String mapName) {
            this.mapName = mapName;
        }

        public int getMapId() {
            return mapId;
        }

        public void setMapId(int mapId) {
            this.mapId = mapId;
        }
    }

    /**
     * Three ints and one boolean, all 0 or false until their setters run.
     */
    public static class MapService{
        public int deleteMap;
        public int saveMap;
        public int replaceMap;
        public boolean mapService;

        public int getDeleteMap() {
            return deleteMap;
        }

        public void setDeleteMap(int deleteMap) {
            this.deleteMap = deleteMap;
        }

        public int getSaveMap() {
            return saveMap;
        }

        public void setSaveMap(int saveMap) {
            this.saveMap = saveMap;
        }

        public int getReplaceMap() {
            return replaceMap;
        }

        public void setReplaceMap(int replaceMap) {
            this.replaceMap = replaceMap;
        }

        public boolean isMapService() {
            return mapService;
        }

        public void setMapService(boolean mapService) {
            this.mapService = mapService;
        }
    }
    //状态
    public String getCleanStatus() {
        // Concatenation gives decimal text and never null, e.g. 2 becomes "2"; the sub mode and
        // water level getters below work the same way.
        return cleanStatus+"";
    }

    public void setCleanStatus(int cleanStatus) {
        this.cleanStatus = cleanStatus;
    }

    public int getCollectFrequency() {
        return collectFrequency;
    }

    public void setCollectFrequency(int collectFrequency) {
        this.collectFrequency = collectFrequency;
    }

    //清扫等级
    public String getCleanSubMode() {
        return cleanSubMode+"";
    }

    public void setCleanSubMode(int cleanSubMode) {
        this.cleanSubMode = cleanSubMode;
    }

    //水量状态
    public String getWaterLevel() {
        return waterLevel+"";
    }

    public void setWaterLevel(int waterLevel) {
        this.waterLevel = waterLevel;
    }

    //清扫模式
    public String getCleanMode() {
        return cleanMode;
    }

    /**
     * A null argument replaces the "cleanMode" default with null.
     */
    public void setCleanMode(String cleanMode) {
        this.cleanMode = cleanMode;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    //吸力等级，大于4时按4返回
    public String getFanLevel() {
        // Starts at 4 so any level above 4 returns "4"; otherwise the cast drops the fraction, so
        // 3.9 gives "3" and 4.0 gives "4", and NaN, not being greater than 4, casts to 0.
        int p = 4;
        try {
            if (!(fanLevel>4)) {
                p =(int) fanLevel;
            }

        } catch (Exception e) {
            p = (int) fanLevel;
        }
        return p +"";
    }

    /**
     * The int widens to float; values read back pass through getFanLevel's cap.
     */
    public void setFanLevel(int fanLevel) {
        this.fanLevel = fanLevel;
    }

    //指示灯状态
    public String getSwitchLed() {
        return switchLed;
    }

    public void setSwitchLed(String switchLed) {
        this.switchLed = switchLed;
    }

    //水箱状态
    public String getWaterBox() {
        return waterBox;
    }

    public void setWaterBox(String waterBox) {
        this.waterBox = waterBox;
    }

    public int getDoNotDisturbMode() {
        return doNotDisturbMode;
    }

    public void setDoNotDisturbMode(int doNotDisturbMode) {
        this.doNotDisturbMode = doNotDisturbMode;
    }

    public int getLidarAvoidCollision() {
        return lidarAvoidCollision;
    }

    public void setLidarAvoidCollision(int lidarAvoidCollision) {
        this.lidarAvoidCollision = lidarAvoidCollision;
    }

    //尘盒状态
    public String getDustBox() {
        return dustBox;
    }

    public void setDustBox(String dustBox) {
        this.dustBox = dustBox;
    }

    //触摸屏开关
    public String getTouchPad() {
        return touchPad;
    }

    public void setTouchPad(String touchPad) {
        this.touchPad = touchPad;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    //地毯模式开关
    public int getRugAutoBoost() {
        return rugAutoBoost;
    }

    public void setRugAutoBoost(int rugAutoBoost) {
        this.rugAutoBoost = rugAutoBoost;
    }

    public int getWorkstationtype() {
        return workstationtype;
    }

    public void setWorkstationtype(int workstationtype) {
        this.workstationtype = workstationtype;
    }

    public int getUseAutoAreaValue() {
        return useAutoAreaValue;
    }

    public void setUseAutoAreaValue(int useAutoAreaValue) {
        this.useAutoAreaValue = useAutoAreaValue;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }




    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getCurCleanArea() {
        return curCleanArea;
    }

    public void setCurCleanArea(int curCleanArea) {
        this.curCleanArea = curCleanArea;
    }

    public int getCurCleanTime() {
        return curCleanTime;
    }

    public void setCurCleanTime(int curCleanTime) {
        this.curCleanTime = curCleanTime;
    }


    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public int getMainBrush() {
        return mainBrush;
    }

    public void setMainBrush(int mainBrush) {
        this.mainBrush = mainBrush;
    }

    public int getSensors() {
        return sensors;
    }

    public void setSensors(int sensors) {
        this.sensors = sensors;
    }

    public int getSideBrush() {
        return sideBrush;
    }

    public void setSideBrush(int sideBrush) {
        this.sideBrush = sideBrush;
    }

    public int getCleanTimes() {
        return cleanTimes;
    }

    public void setCleanTimes(int cleanTimes) {
        this.cleanTimes = cleanTimes;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCleanAreas() {
        return cleanAreas;
    }

    public void setCleanAreas(int cleanAreas) {
        this.cleanAreas = cleanAreas;
    }
}
