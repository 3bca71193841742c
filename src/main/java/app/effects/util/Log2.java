package app.effects.util;

import app.common.Logger;

/**
 * Log calls of the effects code; info takes a String.format pattern and its arguments.
 */
public final class Log2 {

    public static void info(String tag, String format, Object... args) {
        Logger.info(tag, String.format(format, args));
    }

    public static void error(String tag, String msg) {
        Logger.error(tag, msg);
    }
}
