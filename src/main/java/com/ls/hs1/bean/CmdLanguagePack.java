package com.ls.hs1.bean;

/**
 * Voice pack download request on the raw channel (dp "127"), written with fastjson as
 * {"data":{"downUrl","md5sum","id"}}. Its infoType is not visible in the code, and the only sender
 * is a deprecated pushCommand overload that does nothing.
 */
public class CmdLanguagePack {
    public Data data;

    public CmdLanguagePack(Data data) {
        this.data = data;
    }

    public static class Data {
        public String downUrl;
        public String md5sum;
        public String id;
    }
}
