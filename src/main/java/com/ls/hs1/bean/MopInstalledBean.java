/*
 * Immutable holder for one flag reporting whether the mop is installed, set only at construction.
 */
package com.ls.hs1.bean;

public class MopInstalledBean {
    private boolean isInstalled;
    
    public boolean isInstalled() {
        return isInstalled;
    }
    
    public MopInstalledBean(boolean isInstalled) {
        this.isInstalled = isInstalled;
    }
}
