/*
 * Describes one zone-cleaning area as a list of integer vertex lists, with id, tag, active and
 * mode preset to defaults.
 */
package com.ls.hs1.bean;

import java.util.ArrayList;
import java.util.List;

public class ZoneCleanBean {

    /**
     * id : 100
     * tag : zone
     * active : normal
     * mode : area
     */

    public int id=100;
    public String tag="zone";
    public String active="normal";
    public String mode="area";
    public List<List<Integer>> vertexs = new ArrayList<>();
    
    public ZoneCleanBean() {
    }
    
    /**
     * Replaces the default empty list with the caller's list, so a null argument leaves vertexs
     * null.
     */
    public ZoneCleanBean(List<List<Integer>> vertexs) {
        this.vertexs = vertexs;
    }
    
    /**
     * Works like the one-argument constructor and also overrides the default active value.
     */
    public ZoneCleanBean(List<List<Integer>> vertexs, String active) {
        this.vertexs = vertexs;
        this.active = active;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
