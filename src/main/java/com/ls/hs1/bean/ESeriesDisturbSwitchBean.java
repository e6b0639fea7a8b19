/*
 * Carries one public open flag, set by the constructor.
 */
package com.ls.hs1.bean;

public class ESeriesDisturbSwitchBean {



    public  boolean isOpen;

    public ESeriesDisturbSwitchBean(boolean isOpen){
        this.isOpen =isOpen;
    }
}
