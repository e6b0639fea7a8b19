package com.ls.hs1.easypermission;

/**
 * Holds the screen's PermissionHelper, which answers the activity's permission results.
 */
public class PermissionManager {

    private final PermissionHelper mPermissionHelper = new PermissionHelper();

    public PermissionHelper getPermissionHelper() {
        return mPermissionHelper;
    }
}
