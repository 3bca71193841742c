/*
 * Vertical list that stops the view two levels up from taking its touch stream while the list can
 * still scroll, and hands the gesture over once the list sits at its first or last item.
 * dispatchTouchEvent toggles requestDisallowInterceptTouchEvent on that grandparent. It refreshes
 * the edge flags from the LinearLayoutManager on each move past the touch slop.
 */
package ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearInterceptRecyclerView extends RecyclerView {
    private boolean atTop;
    private boolean atBottom;
    private int mTouchSlop;
    /**
     * Fetched from getLayoutManager on the first check and cast; a manager that is not a
     * LinearLayoutManager fails the cast.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Y of the last ACTION_DOWN. Moves are measured from this point, not from the previous move.
     */
    private float lastY;

    public LinearInterceptRecyclerView(Context context) {
        this(context, null);
    }

    public LinearInterceptRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LinearInterceptRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addOnScrollListener(new InterceptScrollListener(this));
    }

    final void checkAtBottom() {
        if (layoutManager == null) {
            layoutManager = (LinearLayoutManager) getLayoutManager();
        }
        // The bottom counts only when the last item is fully visible, while the top counts once
        // the first item is even partly shown.
        atBottom = layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
    }

    final void checkAtTop() {
        if (layoutManager == null) {
            layoutManager = (LinearLayoutManager) getLayoutManager();
        }
        atTop = layoutManager.findFirstVisibleItemPosition() == 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Action codes 0 to 3 are MotionEvent DOWN, UP, MOVE and CANCEL.
            case 0:
                lastY = event.getY();
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case 1:
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case 2:
                float deltaY = event.getY() - lastY;
                // With a touch slop of 24 px, a 30 px drag from the down point re-checks the
                // edges, while a 20 px drag leaves the last decision in place.
                if (Math.abs(deltaY) > ((float) mTouchSlop)) {
                    checkAtBottom();
                    checkAtTop();
                    if (atTop || atBottom) {
                        getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case 3:
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
