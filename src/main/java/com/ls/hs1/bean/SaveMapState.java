package com.ls.hs1.bean;

/**
 * Map save state (dp "147"); "new" means a new map is waiting to be saved.
 */
public class SaveMapState {

    private String state;

    public SaveMapState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
