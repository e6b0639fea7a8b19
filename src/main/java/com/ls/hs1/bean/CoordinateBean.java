package com.ls.hs1.bean;

/**
 * One map cell: grid x and y, and zoneType, the cell value as text (a room id for room cells).
 */
public class CoordinateBean {
    private int x;
    private int y;
    private String zoneType;

    public CoordinateBean() {
    }

    public CoordinateBean(int x, int y, String zoneType) {
        this.x = x;
        this.y = y;
        this.zoneType = zoneType;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public String getZoneType() {
        return zoneType;
    }
}
