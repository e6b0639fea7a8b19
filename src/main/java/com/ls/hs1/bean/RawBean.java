/*
 * Immutable wrapper around one raw string, set only in the constructor.
 */
package com.ls.hs1.bean;

public class RawBean {
    
    private String data;
    
    public String getData() {
        return data;
    }
    
    public RawBean(String data) {
        this.data = data;
    }
}
