/*
 * Immutable holder for one integer pressure value, set only in the constructor.
 */
package com.ls.hs1.bean;

public class PressureBean {
    
    public int getPressure() {
        return pressure;
    }
    
    public PressureBean(int pressure) {
        this.pressure = pressure;
    }
    
    private int pressure;
    
}
