package com.ls.hs1.bean;

/**
 * Event carrying the device's current clean status as text.
 */
public class CleanStatusBean {

    private String cleanStatus;

    public CleanStatusBean(String cleanStatus) {
        this.cleanStatus = cleanStatus;
    }

    public String getCleanStatus() {
        return cleanStatus;
    }
}
