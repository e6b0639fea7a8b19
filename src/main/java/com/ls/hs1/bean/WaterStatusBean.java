/*
 * Immutable holder for a water status string, supplied at construction and only read afterwards.
 */
package com.ls.hs1.bean;

public class WaterStatusBean {
    
    public WaterStatusBean(String waterStatus) {
        this.waterStatus = waterStatus;
    }
    
    public String getWaterStatus() {
        return waterStatus;
    }
    
    private String waterStatus;
    
}
