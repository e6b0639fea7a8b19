/*
 * Carries one integer fault value, set in the constructor and changeable through setFault.
 */
package com.ls.hs1.bean;

public class FaultEvent {

    int fault;

    public FaultEvent(int fault){
        this.fault = fault;
    }

    public int getFault() {
        return fault;
    }

    public void setFault(int fault) {
        this.fault = fault;
    }
}
