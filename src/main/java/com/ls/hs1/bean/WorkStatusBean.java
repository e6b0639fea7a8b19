/*
 * Immutable holder for a work status string, set only in the constructor.
 */
package com.ls.hs1.bean;

public class WorkStatusBean {
    
    public WorkStatusBean(String workStatus) {
        this.workStatus = workStatus;
    }
    
    public String getWorkStatus() {
        return workStatus;
    }
    
    private String workStatus;
    
}
