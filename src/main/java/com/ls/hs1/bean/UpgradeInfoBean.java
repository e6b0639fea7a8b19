package com.ls.hs1.bean;

/**
 * Firmware update info returned by the host's getDeviceFirmwareUpdateInfo, read with Gson.
 * upgradeStatus 1 means a new version is available and 2 means an upgrade is running;
 * upgradeType 2 is a forced upgrade. desc and currentVersion are filled by the app before the
 * dialog is shown.
 */
public class UpgradeInfoBean {
    private String version;
    private String updateIntroduction;
    private int upgradeType;
    private int upgradeStatus;
    private String desc;
    private String currentVersion;

    /**
     * True when the host call succeeded (errorCode 0) and the device has an update to offer or
     * one in progress. The host's exact rule is not visible in the code.
     */
    public boolean isUpdate(int errorCode) {
        return errorCode == 0 && (upgradeStatus == 1 || upgradeStatus == 2);
    }

    public String getVersion() {
        return version;
    }

    public String getUpdateIntroduction() {
        return updateIntroduction;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }
}
