/*
 * Carries one electricity value, set only in the constructor, with no setter.
 */
package com.ls.hs1.bean;

public class ElectricityBean {

    private int electricity;

    public ElectricityBean(int electricity){
        this.electricity = electricity;
    }

    public int getElectricity() {
        return electricity;
    }
}
