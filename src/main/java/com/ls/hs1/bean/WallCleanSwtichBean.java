/*
 * Holds one status value typed as Object; the constructor accepts any object, while setStatus
 * accepts only a String.
 */
package com.ls.hs1.bean;

public class WallCleanSwtichBean {
    
    private Object status;
    
    public Object getStatus() {
        return status;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
    
    public WallCleanSwtichBean(Object status) {
        this.status = status;
    }
}
