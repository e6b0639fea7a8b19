package com.ls.hs1.bean;

/**
 * Base station error code (dp "168"); 0 means no error.
 */
public class BaseStationErrorBean {

    private int code;

    public BaseStationErrorBean(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
