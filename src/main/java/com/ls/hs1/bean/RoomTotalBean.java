package com.ls.hs1.bean;

/**
 * Running sums of the cell coordinates of one room and the number of cells added, so the mean
 * cell can place the room label.
 */
public class RoomTotalBean {
    private int count;
    private int totalX;
    private int totalY;

    public RoomTotalBean() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotalX() {
        return totalX;
    }

    public void setTotalX(int totalX) {
        this.totalX = totalX;
    }

    public int getTotalY() {
        return totalY;
    }

    public void setTotalY(int totalY) {
        this.totalY = totalY;
    }
}
