/*
 * Carries one boolean flag set in the constructor, read by isInstallWater and replaced by
 * setInstallWater.
 */
package com.ls.hs1.bean;

public class IsInstallWaterBean {

    private boolean isInstallWater;

    public IsInstallWaterBean(boolean isInstallWater){
        this.isInstallWater = isInstallWater;
    }

    public boolean isInstallWater() {
        return isInstallWater;
    }

    public void setInstallWater(boolean installWater) {
        isInstallWater = installWater;
    }
}
