/*
 * Carries a fault string; the constructor sets it and setFaultStr can replace it later.
 */
package com.ls.hs1.bean;

public class FaultBean {

    String faultStr;

    public FaultBean(String faultStr){
        this.faultStr = faultStr;
    }

    public String getFaultStr() {
        return faultStr;
    }

    public void setFaultStr(String faultStr) {
        this.faultStr = faultStr;
    }
}
