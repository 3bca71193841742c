package util;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Per-view guard against repeated taps.
 */
public class ClickUtils {
    private static final Map<View, Long> lastClicks = new WeakHashMap<>();

    /**
     * true when the same view was accepted less than interval ms ago; otherwise the click is
     * recorded and false is returned.
     */
    public static boolean isFastClick(View view, long interval) {
        long now = System.currentTimeMillis();
        Long last = lastClicks.get(view);
        if (last != null && now - last < interval) {
            return true;
        }
        lastClicks.put(view, now);
        return false;
    }
}
