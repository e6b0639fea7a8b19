package com.ls.hs1.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A no-go box (4 vertexs) or virtual wall (2 vertexs), written with fastjson into
 * areaInfo.value next to the map's zones. forbidType is "all" (no-go for every mode) or "mop"
 * (no mopping). id, tag, active and mode mirror ZoneCleanBean; their values for forbidden areas
 * are not visible in the code, so the tag "forbid" is an assumption. Serializable because
 * areaInfo travels inside RoomBean in a Bundle.
 */
public class ForbidWallBean implements Serializable {
    public int id;
    public String tag = "forbid";
    public String active = "normal";
    public String mode = "area";
    public List<List<Integer>> vertexs = new ArrayList<>();
    private String forbidType;

    public ForbidWallBean() {
    }

    public String getForbidType() {
        return forbidType;
    }

    public void setForbidType(String forbidType) {
        this.forbidType = forbidType;
    }
}
