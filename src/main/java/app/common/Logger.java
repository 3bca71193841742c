/*
 * Forwards each call to android.util.Log. The methods that take a tag log under it, while
 * log(msg), print(msg) and error(Throwable) use the fixed tag "Live". Several names share one
 * level: d, debug, log and logWithTag write debug; e and error write error; print and printTagged
 * write info; verbose and warn write their own level.
 */
package app.common;

import android.util.Log;

/**
 * Log helpers over android.util.Log.
 */
public class Logger {
    private static final String TAG = "Live";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        // String.valueOf makes a null msg log as the text "null".
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(Throwable e) {
        // getMessage() may be null, so String.valueOf is applied to it; the throwable is passed
        // along so its stack trace is logged too.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void logException(Throwable e) {
        error(e);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void print(String msg) {
        Log.i(TAG, msg);
    }

    public static void print(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void printTagged(String tag, String msg) {
        Log.i(tag, msg);
    }
}
