package com.ls.hs1.bean;

/**
 * Room data request on the raw channel (dp "127"), in the MultCmd style: infoType 21004 and a
 * dInfo with the send time. The device's exact fields are not visible in the code; the only
 * sender is a deprecated pushCommand overload that does nothing.
 */
public class Cmd21004 {
    public int infoType = 21004;
    public DInfo dInfo = new DInfo();

    public static class DInfo {
        public String ts = String.valueOf(System.currentTimeMillis());
        public String userId = "0";
    }
}
