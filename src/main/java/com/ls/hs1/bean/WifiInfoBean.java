/*
 * Wi-Fi credential pair whose fields start as empty strings rather than null.
 */
package com.ls.hs1.bean;

public class WifiInfoBean {

    public WifiInfoBean(){
        this.ssid = "";
        this.password = "";
    }

    public String ssid;
    public String password;
}
