/*
 * Immutable wrapper for a single string, supplied to the constructor.
 */
package com.ls.hs1.bean;

public class TestBean {
    
    private String data;

    public TestBean(String data) {
        this.data = data;
    }
    
    public String getData() {
        return data;
    }
    
}
