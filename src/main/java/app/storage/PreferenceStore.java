/*
 * Wraps Android SharedPreferences in static get and put helpers keyed by store name, all sharing
 * one static handle and the name it was opened on. Each getter and putter reopens the handle
 * unless both the requested name and the cached name are DEFAULT_NAME, so only the default store
 * is reused across calls; clearPreferences reuses the handle on any matching name. Writes use
 * apply(), which updates memory at once and persists to disk asynchronously.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置文件存取
 *
 */
public class PreferenceStore {
    /**
     * One handle is shared by every store name. It is reused for DEFAULT_NAME while it was last
     * opened on DEFAULT_NAME (prefsName). Any other name reopens it.
     */
    private static SharedPreferences prefs;
    private static String prefsName;
    /**
     * Name of the store the Default helpers use, and the only name whose handle survives between
     * get and put calls.
     */
    private static String DEFAULT_NAME = "config";

    public static void putDefaultFloat(Context context, String key, float value){
        putFloat(context, DEFAULT_NAME, key, value);
    }

    public static float getDefaultFloat(Context context, String key, float default_value){
        return getFloat(context, DEFAULT_NAME, key, default_value);
    }

    public static float getFloat(Context context, String storeName, String key, float default_value) {
        // With prefsName still null, the first default call also opens the store, since null never
        // equals DEFAULT_NAME. A call for USER reopens every time, while a run of config calls
        // opens once.
        if(!DEFAULT_NAME.equals(storeName) || !DEFAULT_NAME.equals(prefsName)) {
            prefs = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
            prefsName = storeName;
        }

        // Returns default_value if the key is absent; a key stored with another type makes
        // SharedPreferences throw ClassCastException.
        return prefs.getFloat(key, default_value);
    }

    public static String getString(Context context, String storeName, String key, String default_value) {
        if(!DEFAULT_NAME.equals(storeName) || !DEFAULT_NAME.equals(prefsName)) {
            prefs = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
            prefsName = storeName;
        }
        return prefs.getString(key, default_value);
    }

    /**
     * A null name does nothing. The handle is reopened on name unless it was last opened on it.
     */
    public static void clearPreferences(Context context, String name) {
        if(name == null)
            return;

        if(!name.equals(prefsName)) {
            prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            prefsName = name;
        }

        // clear() with apply() removes every key in this store, not just the ones written through
        // this class.
        prefs.edit().clear().apply();
    }

    public static void putBoolean(Context context, String storeName, String key, Boolean value) {
        if(!DEFAULT_NAME.equals(storeName) || !DEFAULT_NAME.equals(prefsName)) {
            prefs = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
            prefsName = storeName;
        }
        // value is unboxed, so a null Boolean throws NullPointerException before anything is
        // written.
        prefs.edit().putBoolean(key, value.booleanValue()).apply();
    }

    public static boolean getBoolean(Context context, String storeName, String key, boolean default_value) {
        if(!DEFAULT_NAME.equals(storeName) || !DEFAULT_NAME.equals(prefsName)) {
            prefs = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
            prefsName = storeName;
        }

        return prefs.getBoolean(key, default_value);
    }

    public static void putFloat(Context context, String storeName, String key, float value) {
        if(!DEFAULT_NAME.equals(storeName) || !DEFAULT_NAME.equals(prefsName)) {
            prefs = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
            prefsName = storeName;
        }
        prefs.edit().putFloat(key, value).apply();
    }

    public static void putString(Context context, String storeName, String key, String value) {
        if(!DEFAULT_NAME.equals(storeName) || !DEFAULT_NAME.equals(prefsName)) {
            prefs = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
            prefsName = storeName;
        }
        prefs.edit().putString(key, value).apply();
    }
}
