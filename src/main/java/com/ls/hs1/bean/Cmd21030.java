package com.ls.hs1.bean;

/**
 * Wraps a room command under infoType 21030, in the MultCmd style (infoType, dInfo, data). The
 * device's exact fields are not visible in the code, and the one instance built is never sent.
 */
public class Cmd21030 {
    public int infoType = 21030;
    public Cmd21004.DInfo dInfo = new Cmd21004.DInfo();
    public Object data;

    public Cmd21030(Object cmd) {
        this.data = cmd;
    }
}
