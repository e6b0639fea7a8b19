package com.ls.hs1.bean;

/**
 * Event posted after the device was renamed; carries the new name.
 */
public class ModifyDeviceBean {
    private String name;

    public ModifyDeviceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
