package com.ls.hs1.bean;

import java.util.List;

/**
 * Payload of "startClean" for room cleaning: the map id and the selected room ids as segmentId.
 */
public class CmdArea {
    public int mapId;
    public List<Integer> segmentId;
}
