package com.ls.hs1.bean;

/**
 * Base station control value (dp "169"), kept as the binary digit string the device sends.
 */
public class BaseStationControlBean {

    private String station;

    public BaseStationControlBean(String station) {
        this.station = station;
    }

    public String getStation() {
        return station;
    }
}
