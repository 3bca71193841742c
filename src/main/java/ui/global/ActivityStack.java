/*
 * Static registry of activities: push and remove keep the list, setTop and getTop track the front
 * one apart from it, and clearAll or finishOthers finish them. Only clearAll resets top, so remove
 * and finishOthers leave it as it was.
 */
package ui.global;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities alive, in creation order, and the one in front.
 */
public class ActivityStack {
    private static final List<Activity> activities = new ArrayList<>();
    private static Activity top;

    public static void push(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    public static Activity getTop() {
        return top;
    }

    public static void setTop(Activity activity) {
        top = activity;
    }

    /** Forgets every activity without finishing them. */
    public static void clear() {
        activities.clear();
    }

    /** Finishes every activity and forgets them. */
    public static void clearAll() {
        // Loops over a copy so the list can change while the loop runs.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
        top = null;
    }

    /**
     * keep stays listed, and every other entry is finished and dropped from the list.
     */
    public static void finishOthers(Activity keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != keep) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }
}
