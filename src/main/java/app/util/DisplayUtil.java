/*
 * Each getter looks up the display metrics anew through metrics, so no size is cached between
 * calls.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels from the context's display metrics.
 */
public class DisplayUtil {

    /**
     * The value is in raw pixels; divide by the metrics' density to get dp.
     */
    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
