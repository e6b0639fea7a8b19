package com.ls.hs1.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One zone of a zone-cleaning command; ids run 100, 101, ... in drawing order. Only id and vertexs
 * are set by the code. tag, active and mode are not visible there and are assumed to follow
 * ZoneCleanBean, which the spot command sends on the same service.
 */
public class CmdZoneCleanBean {
    public int id = 100;
    public String tag = "zone";
    public String active = "normal";
    public String mode = "area";
    public List<List<Integer>> vertexs = new ArrayList<>();
}
