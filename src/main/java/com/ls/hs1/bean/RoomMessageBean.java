package com.ls.hs1.bean;

/**
 * Reply on the raw channel (dp "127") that carries no room data, read with Gson, e.g.
 * {"infoType":21003,"message":"ok"}.
 */
public class RoomMessageBean {
    private int infoType;
    private String message;

    public int getInfoType() {
        return infoType;
    }

    public String getMessage() {
        return message;
    }
}
