package ui.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * View helpers: visibility, soft keyboard, fast-click guard and a loading dialog.
 */
public class ViewUtils {
    private static final long FAST_CLICK_INTERVAL = 1000L;
    private static long lastClickTime;
    private static ProgressDialog loading;

    /** true shows the view, false hides it (GONE). A null view is ignored. */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Empties a container of its child views. A null view or a non-container is ignored. */
    public static void reset(View view) {
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * true when the last accepted call was less than a second ago; otherwise the call is accepted
     * and false is returned.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * true when the event falls outside the bounds of the focused edit text. Any other or null
     * view gives false.
     */
    public static boolean isOutsideTouch(View v, MotionEvent event) {
        if (!(v instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        v.getLocationInWindow(location);
        float x = event.getX();
        float y = event.getY();
        return x < location[0] || x > location[0] + v.getWidth()
                || y < location[1] || y > location[1] + v.getHeight();
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(View view) {
        hideSoftInput(view);
    }

    /** Hides the keyboard of whatever view has focus in the activity. */
    public static void hideSoftInputForActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        hideSoftInput(focus != null ? focus : activity.getWindow().getDecorView());
    }

    /** Run before the activity is left: the keyboard is closed so it does not follow onto the next screen. */
    public static void prepareLeave(Activity activity) {
        hideSoftInputForActivity(activity);
    }

    /**
     * Closes the keyboard and shows a cancelable spinner while a request is pending. Back, a
     * touch outside or hideLoading closes it.
     */
    public static ProgressDialog showLoading(Activity activity) {
        hideSoftInputForActivity(activity);
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        loading = dialog;
        return dialog;
    }

    /** Closes the spinner showLoading put up last, if any. */
    public static void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
