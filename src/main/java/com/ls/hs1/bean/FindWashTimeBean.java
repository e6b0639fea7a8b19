package com.ls.hs1.bean;

/**
 * Mop washing interval (dp "162"), e.g. 360, 540 or 720.
 */
public class FindWashTimeBean {

    private int time;

    public FindWashTimeBean(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
