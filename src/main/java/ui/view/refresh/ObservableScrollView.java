/*
 * ScrollView that turns offset changes into RecyclerView-style scroll states (dragging, settling,
 * idle) and passes them, with an at-bottom flag, to two listeners: a header listener set by
 * attachRefreshView and an optional listener set by setOnScrollListener. onScrollChanged reports
 * dragging while touchScrolling is set and settling otherwise. Each settling change restarts
 * checkRunnable, which later reports idle. While the header listener is null, neither listener
 * receives any state or scroll event. Bottom detection needs the single child to be a LinearLayout
 * whose first visible BooleanCheckCallback child agrees that it is at its end.
 */
package ui.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import ui.callback.BooleanCheckCallback;

public class ObservableScrollView extends ScrollView {

    private XRefreshView refreshView;
    /**
     * Offset recorded at the last settling change. On older platforms checkRunnable compares it
     * with the current offset to decide whether scrolling has stopped.
     */
    int lastScrollY;
    boolean touchScrolling;
    /**
     * On newer platforms checkRunnable reports idle only when this is above zero.
     */
    int flingCount;
    float downY;
    private ScrollListener scrollListener;
    private ScrollListener headerListener;

    public interface ScrollListener {
        /**
         * Reports a change of the scroll state
         *
         * @param scrollView The view whose scroll state is being reported
         * @param scrollState One of RecyclerView.SCROLL_STATE_IDLE, RecyclerView.SCROLL_STATE_DRAGGING, or RecyclerView.SCROLL_STATE_SETTLING
         */
        public void onStateChanged(ScrollView scrollView, int scrollState, boolean isBottom);

        /**
         * Receives the new x and y offsets followed by the old ones, in the same order
         * onScrollChanged passes them.
         */
        public void onScrolled(int dx, int dy, int oldx, int oldy);


    }

    /**
     * Idle detector posted after each settling change. On API level 15 or lower, an offset
     * unchanged since the last post means scrolling has stopped, so idle is reported; otherwise it
     * records the new offset and polls again in 20 ms. On newer levels it reports idle only when
     * flingCount is positive.
     */
    Runnable checkRunnable =new Runnable() {
        public void run() {
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (lastScrollY == ObservableScrollView.this.getScrollY()) {
                    // a single child that fills the view cannot scroll
                    if (getChildCount() == 1
                            && getChildAt(0).getHeight() == getHeight()) {
                        // Returning here also ends polling without reporting idle to either
                        // listener.
                        return;
                    }

                    // With touchScrolling cleared, later offset changes are reported as settling.
                    touchScrolling = false;
                    if (headerListener != null) {
                        headerListener.onStateChanged(ObservableScrollView.this, RecyclerView.SCROLL_STATE_IDLE, false);
                    }

                    if(scrollListener != null){
                        scrollListener.onStateChanged(ObservableScrollView.this, RecyclerView.SCROLL_STATE_IDLE, false);
                    }
                } else {
                    lastScrollY = ObservableScrollView.this.getScrollY();
                    postDelayed(checkRunnable, 20);
                }
            } else {
                if (flingCount > 0) {
                    touchScrolling = false;
                    if (headerListener != null) {
                        headerListener.onStateChanged(ObservableScrollView.this, RecyclerView.SCROLL_STATE_IDLE, false);
                    }
                    if(scrollListener != null){
                        scrollListener.onStateChanged(ObservableScrollView.this, RecyclerView.SCROLL_STATE_IDLE, false);
                    }
                }
            }
        }
    };


    /**
     * True when the visible bottom edge reaches the total scroll range and the content child also
     * reports that it is at its end. For example, scrollY 800 plus height 1200 against a range of
     * 2000 passes the first test. Any exception yields false, including a missing child or a child
     * that is not a LinearLayout.
     */
    private boolean isReachedBottom() {
        try {
            return getScrollY() + getHeight() >= computeVerticalScrollRange() && isChildAtEnd();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Until this runs, headerListener is null and onScrollChanged drops every event. It also
     * registers a HeaderScrollCallback built on this view with the refresh view.
     */
    protected void attachRefreshView(XRefreshView view, ScrollListener defaultScrollListener){
        this.refreshView = view;
        this.headerListener = defaultScrollListener;
        refreshView.setHeaderScrollListener(new HeaderScrollCallback(this));
    }


    /**
     * Returns the answer of the first visible child that implements BooleanCheckCallback. Later
     * such children are ignored, and when there is none the result is false.
     */
    public boolean isChildAtEnd() throws Exception {
        LinearLayout childAt = (LinearLayout) this.getChildAt(0);
        if (childAt == null) {
            // Thrown only when there is no child. A child of another type fails at the cast above
            // with ClassCastException instead.
            throw new Exception("scrollview need LinearLayout child");
        }

        for (int i = 0; i< childAt.getChildCount(); i++ ){
            View child = childAt.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) continue;
            if(child instanceof BooleanCheckCallback){
                return ((BooleanCheckCallback) child).check();
            }
        }
        return false;
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (headerListener == null) {
            return;
        }
        // The t != oldt checks skip horizontal-only changes, so states are reported only for
        // vertical movement.
        if (touchScrolling) {
            if (t != oldt) {
                // isReachedBottom is evaluated separately for each listener, so the two listeners
                // may see different values if the content changes between the calls.
                headerListener.onStateChanged(this, RecyclerView.SCROLL_STATE_DRAGGING, isReachedBottom());
                if(scrollListener != null){
                    scrollListener.onStateChanged(this, RecyclerView.SCROLL_STATE_DRAGGING, isReachedBottom());
                }
            }
        } else {
            if (t != oldt) {
                headerListener.onStateChanged(this,RecyclerView.SCROLL_STATE_SETTLING, isReachedBottom());

                if(scrollListener != null){
                    scrollListener.onStateChanged(this, RecyclerView.SCROLL_STATE_SETTLING, isReachedBottom());
                }

                // Cancelling any pending check before posting keeps one idle poll in flight,
                // restarted from this offset on every settling change.
                lastScrollY = t;
                removeCallbacks(checkRunnable);
                postDelayed(checkRunnable, 20);
            }
        }

        // Positions are forwarded on every call, including calls where only x changed.
        headerListener.onScrolled(l, t, oldl, oldt);
        if(scrollListener != null){
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public void setOnScrollListener( ScrollListener scrollListener){
        this.scrollListener = scrollListener;
    }

    protected ObservableScrollView() {
        super(null);
    }

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
