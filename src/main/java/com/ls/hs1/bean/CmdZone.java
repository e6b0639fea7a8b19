package com.ls.hs1.bean;

import java.util.ArrayList;

/**
 * Payload of "startClean" for zone cleaning: the map id and the zones (CmdZoneCleanBean) as
 * extraAreas.
 */
public class CmdZone {
    public int mapId;
    public ArrayList<Object> extraAreas;
}
