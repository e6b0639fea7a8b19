/*
 * Mutable holder for a single on/off flag for multi-map switching, given at construction and
 * changeable through setSwitch.
 */
package com.ls.hs1.bean;

public class MultiMapSwitchBean {

    public MultiMapSwitchBean(boolean isSwitch) {
        this.isSwitch = isSwitch;
    }
    
    private boolean isSwitch;
    
    public boolean isSwitch() {
        return isSwitch;
    }
    
    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }
}
