/*
 * Describes one device as the app tracks it: ids, name, room, role, locale, version flags and
 * where the screen was opened from. Most members are plain getters and setters over private
 * fields. isOnline compares deviceStatus with ONLINE, isShareDevice treats any role other than
 * "owner" as shared, and getLocale fills in "zh_CN" the first time it finds no locale. mMap can
 * hold another DeviceInfoBean, which getmMap and getData both return.
 */
package com.ls.hs1.bean;

import java.util.ArrayList;

public class DeviceInfoBean {


    /**
     * Same type as its holder and null until setmMap runs; getData is a second way to read it.
     */
    private DeviceInfoBean mMap;

    private boolean fromShortcut;

    private boolean fromMinus;

    /**
     * deviceStatus starts equal to this, so a new bean reports online until setDeviceStatus
     * changes it.
     */
    public static final String ONLINE = "online";
    private String deviceId;

    private String deviceName;

    private String deviceStatus = ONLINE;

    private String deviceRoomName;

    private String cloudSettingType;

    private String uuid;
    private String countryCode; private String autoUpdate;
    private String accessId;
    private String mac;
    /**
     * The default "family" counts as shared in isShareDevice until a role of "owner" is set.
     */
    private String role = "family";
    private String locale;
    private String sdkVersion;
    private String sn;

    private boolean fromSystemUi;
    private String vendorDevId;

    private boolean hasNewVersion;

    private boolean hasDeviceNewVersion;
    private ArrayList<String> roomList;


    /**
     * Starts at 0; its getter and setter keep the double underscore in their names.
     */
    private int __themeId;

    public DeviceInfoBean getmMap() {
        return mMap;
    }

    public void setmMap(DeviceInfoBean mMap) {
        this.mMap = mMap;
    }

    /**
     * Returns the same nested bean as getmMap, not this object.
     */
    public DeviceInfoBean getData() {
        return mMap;
    }

    /**
     * Calls equals on the status itself, so the status must be non-null; any other text, such as
     * "offline", returns false.
     */
    public boolean isOnline() {
        return getDeviceStatus().equals(ONLINE);
    }

    public boolean isShareDevice() {
        // Calls equals on the constant, so a null role counts as shared, as does the default
        // "family"; only exactly "owner" returns false.
        return !"owner".equals(role);
    }

    public String getVendorDevId() {
        return vendorDevId;
    }

    public void setVendorDevId(String vendorDevId) {
        this.vendorDevId = vendorDevId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getLocale() {
        // The fallback is stored, so later calls return "zh_CN" as well; setLocale(null) clears it
        // and the next call fills it in again.
        if(locale ==null){
            locale = "zh_CN";
        }
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getDeviceRoomName() {
        return deviceRoomName;
    }

    public void setDeviceRoomName(String deviceRoomName) {
        this.deviceRoomName = deviceRoomName;
    }

    public boolean isFromSystemUi() {
        return fromSystemUi;
    }

    public void setFromSystemUi(boolean fromSystemUi) {
        this.fromSystemUi = fromSystemUi;
    }

    public String getAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(String autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    /**
     * Returns the stored list itself, null until setRoomList runs.
     */
    public ArrayList<String> getRoomList() {
        return roomList;
    }

    public void setRoomList(ArrayList<String> roomList) {
        this.roomList = roomList;
    }

    public boolean isHasDeviceNewVersion() {
        return hasDeviceNewVersion;
    }

    public void setHasDeviceNewVersion(boolean hasDeviceNewVersion) {
        this.hasDeviceNewVersion = hasDeviceNewVersion;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public boolean isFromMinus() {
        return fromMinus;
    }

    public void setFromMinus(boolean fromMinus) {
        this.fromMinus = fromMinus;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int get__themeId() {
        return __themeId;
    }

    public void set__themeId(int __themeId) {
        this.__themeId = __themeId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCloudSettingType() {
        return cloudSettingType;
    }

    public void setCloudSettingType(String cloudSettingType) {
        this.cloudSettingType = cloudSettingType;
    }

    public boolean isFromShortcut() {
        return fromShortcut;
    }

    public void setFromShortcut(boolean fromShortcut) {
        this.fromShortcut = fromShortcut;
    }

    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }
}
