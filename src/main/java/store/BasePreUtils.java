/*
 * Stores strings, longs and booleans in private SharedPreferences files chosen by name, all
 * through one Context that init sets, so init must run before any other call; each getter and
 * putter opens the named file again.
 */
package store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences by file name, after init(context).
 */
public class BasePreUtils {
    private static Context context;

    public static void init(Context ctx) {
        // Only the application context is kept, not the one passed in, so an Activity given here
        // is not held by this static field.
        context = ctx.getApplicationContext();
    }

    private static SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String name, String key, String defValue) {
        return prefs(name).getString(key, defValue);
    }

    public static void putString(String name, String key, String value) {
        // apply makes the value readable at once but writes it to disk later and reports no
        // errors; the other put and clear methods work the same way.
        prefs(name).edit().putString(key, value).apply();
    }

    public static long getLong(String name, String key, long defValue) {
        return prefs(name).getLong(key, defValue);
    }

    public static void putLong(String name, String key, long value) {
        prefs(name).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String name, String key, boolean defValue) {
        return prefs(name).getBoolean(key, defValue);
    }

    public static void putBoolean(String name, String key, boolean value) {
        prefs(name).edit().putBoolean(key, value).apply();
    }

    public static void clearAll(String name) {
        prefs(name).edit().clear().apply();
    }
}
