/*
 * Static helpers for views and RecyclerViews: a capped scroll duration, the first fully visible
 * item for three layout manager kinds, screen size, int formatting and detaching a view.
 * isScrolledPastStart builds on findFirstVisiblePosition, which uses minPositive to merge
 * staggered spans.
 */
package app;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import ui.base.BaseRecyclerAdapter;

public class ViewUtils {

    public static int computeScrollDuration(int dx, int width) {
        int duration = 200;

        // The int *= float truncates: dx 300 over width 600 gives 200 * 1.5 = 300, while dx 1200
        // gives 600, capped to 500. A zero width with nonzero dx yields infinity, which casts to
        // Integer.MAX_VALUE and is also capped.
        duration *= (Math.abs(dx) / (float) width + 1.0f);
        return dx == 0 ? 0 : Math.min(duration, 500);
    }

    public static int findFirstVisiblePosition(RecyclerView rv) {
        final RecyclerView.LayoutManager lm = rv.getLayoutManager();
        final int position;
        if (lm instanceof LinearLayoutManager || lm instanceof GridLayoutManager) {
            // GridLayoutManager extends LinearLayoutManager, so this cast covers both; it returns
            // RecyclerView.NO_POSITION when no item is fully visible.
            position = ((LinearLayoutManager) lm).findFirstCompletelyVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            final StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) lm;
            int[] into = new int[sglm.getSpanCount()];
            sglm.findFirstCompletelyVisibleItemPositions(into);
            position = minPositive(into);
        } else {
            throw new RuntimeException("Unsupported LayoutManager used. Valid ones are " +
                    "LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
        }
        return position;
    }

    /**
     * Smallest value that is not NO_POSITION; if every value is NO_POSITION, or there are none,
     * Integer.MAX_VALUE comes back.
     */
    private static int minPositive(int... vals) {
        int min = Integer.MAX_VALUE;
        for (int val : vals) {
            if (val != RecyclerView.NO_POSITION && val < min) {
                min = val;
            }
        }
        return min;
    }

    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        //noinspection deprecation
        return new Point(display.getWidth() , display.getHeight());
    }

    public static String formatWithInt(String format, int n) {
        return String.format(format, n);
    }

    /**
     * Detach the view from parent
     * @param view the view to detach
     */
    public static void detachFromParent(View view) {
        if (view == null) {
            return;
        }
        final ViewParent p = view.getParent();
        if (p == null) {
            return;
        }
        // Throws ClassCastException if the parent is a ViewParent that is not a ViewGroup.
        ViewGroup vp = (ViewGroup) p;
        vp.removeView(view);
    }

    public static boolean isScrolledPastStart(RecyclerView rv) {
        // The adapter check runs first and && short-circuits, so an unsupported layout manager
        // throws only when the adapter is a BaseRecyclerAdapter.
        return rv.getAdapter() instanceof BaseRecyclerAdapter && findFirstVisiblePosition(rv) > 0;
    }
}
