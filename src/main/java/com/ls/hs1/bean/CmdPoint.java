package com.ls.hs1.bean;

import java.util.ArrayList;

/**
 * Payload of "startClean" for spot cleaning: the map id and one ZoneCleanBean with mode "point"
 * as extraAreas.
 */
public class CmdPoint {
    public int mapId;
    public ArrayList<Object> extraAreas;
}
