/*
 * Holder for one wash flag; the field is public, so it can be changed directly or through setWash.
 */
package com.ls.hs1.bean;

public class WashBean {

    public boolean isWash() {
        return isWash;
    }

    public void setWash(boolean wash) {
        isWash = wash;
    }

    public WashBean(boolean isWash) {
        this.isWash = isWash;
    }

    public boolean isWash;
    
}
