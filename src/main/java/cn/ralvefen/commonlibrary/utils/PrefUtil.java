package cn.ralvefen.commonlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences, one instance per process. getDefault(Context) creates it, so the
 * Application calls that first; getDefault() then returns the same instance everywhere.
 */
public class PrefUtil {

    private static volatile PrefUtil sInstance;

    private final SharedPreferences mPreferences;

    private PrefUtil(Context context) {
        // Same file as PreferenceManager's default preferences.
        mPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Creates the instance on the first call and returns it. The application context is kept,
     * never the given one.
     */
    public static PrefUtil getDefault(Context context) {
        if (sInstance == null) {
            synchronized (PrefUtil.class) {
                if (sInstance == null) {
                    sInstance = new PrefUtil(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null until getDefault(Context) has run.
     */
    public static PrefUtil getDefault() {
        return sInstance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void saveInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void saveString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
