/*
 * Wraps one disturb info string, public and changeable after construction.
 */
package com.ls.hs1.bean;

public class ESeriesDisturbInfoBean {


    public ESeriesDisturbInfoBean(String disturbInfo){
        this.disturbInfo = disturbInfo;
    }

    public  String disturbInfo;

}
