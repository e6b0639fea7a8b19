/*
 * Starts an activity for the given class and passes the optional Bundle as one nested extra under
 * the ModelData key rather than merging its entries into the intent. A null bundle adds no extra.
 */
package com.ls.hs1.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class NavigationManager {

    public static final String TYPE = "type";
    public static final String DEV_ID = "devId";
    public static final String PID = "pid";
    public static final String MAP_ID = "MapID";
    public static final String MODEL_DATA = "ModelData";
    public static final String MAP_DATA = "MapData";

    public static void startActivity(Context context, Class<?> targetClass, Bundle bundle) {
        Intent intent = new Intent(context, targetClass);
        if (bundle != null) {
            intent.putExtra(MODEL_DATA, bundle);
        }
        context.startActivity(intent);
    }
}
