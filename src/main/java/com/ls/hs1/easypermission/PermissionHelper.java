package com.ls.hs1.easypermission;

/**
 * Takes the results of permission requests made through it.
 */
public class PermissionHelper {

    /**
     * Returns true when the result belongs to a request of this helper and has been handled, so
     * the activity stops there. The plug-in asks for no runtime permission through it, so no
     * result is its own and every result goes back to the activity (false).
     */
    public boolean requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return false;
    }
}
