/*
 * Carries one integer type, set by the constructor and read through getType.
 */
package com.ls.hs1.bean;

public class DustCollectionBean {

    public int type;

    public int getType() {
        return type;
    }

    public DustCollectionBean(int type){
        this.type = type;
    }
}
