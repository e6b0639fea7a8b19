/*
 * Carries a mode string, set only by the constructor.
 */
package com.ls.hs1.bean;

public class FindChargeModeBean {

    String mode;

    public FindChargeModeBean(String mode){
        this.mode = mode;
    }

    public String getMode( ){
        return mode;
    }


}
