/*
 * Immutable holder for one integer volume value, set at construction.
 */
package com.ls.hs1.bean;

public class VolumeBean {
    
    public int getVolume() {
        return volume;
    }
    
    public VolumeBean(int volume) {
        this.volume = volume;
    }
    
    private int volume;
    
}
