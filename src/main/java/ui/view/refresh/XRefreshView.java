package ui.view.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import ui.callback.RefreshCallback;

/**
 * Pull-to-refresh container around one content view (a RecyclerView or ScrollView child). Pulling
 * down while the content is at its top drags the content down at half the finger speed and reveals
 * the header above it; releasing beyond the header height starts a refresh, otherwise it springs
 * back. With pull-load enabled, dragging up at the content's end asks the listener for more once,
 * until the adapter's data changes.
 */
public class XRefreshView extends FrameLayout {

    public abstract static class RefreshListener {
        public abstract void onRefresh(boolean isPullDown);

        public abstract void onLoadMore(boolean isSilence);
    }

    public abstract static class SimpleRefreshListener extends RefreshListener {
    }

    /** Sees every touch event before the container handles it. */
    public interface HeaderScrollListener {
        void onTouch(MotionEvent event);
    }

    private View headerView;
    private RefreshCallback header;
    private RefreshListener listener;
    private HeaderScrollListener headerScrollListener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean hasData = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean dragging;
    private int offsetY;
    private float lastY;
    private long lastRefreshTime = System.currentTimeMillis();
    private ValueAnimator animator;

    public XRefreshView(Context context) {
        super(context);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the header; a header implementing RefreshCallback is told about every state. */
    public void setCustomHeaderView(View view) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = view;
        header = view instanceof RefreshCallback ? (RefreshCallback) view : null;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setXRefreshViewListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void setHeaderScrollListener(HeaderScrollListener listener) {
        headerScrollListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /**
     * Takes the vertical offset of the app bar above the list: pulling refreshes only while the
     * bar is fully expanded (offset 0), so the pull does not fight the bar's own scrolling.
     */
    public void setRefreshing(int appBarOffset) {
        pullRefreshEnable = appBarOffset == 0;
    }

    /** Starts a refresh without a pull, as if the header had been pulled out. */
    public void autoRefresh() {
        if (!refreshing) {
            startRefresh(false);
        }
    }

    public void stopRefresh() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        lastRefreshTime = System.currentTimeMillis();
        if (header != null) {
            header.showLoadResult(true);
        }
        animateTo(0);
    }

    /** Called by RefreshAdapterObserver: new data ends a load-more, and no data stops further ones. */
    void onDataChanged(boolean empty) {
        loadingMore = false;
        hasData = !empty;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private int headerHeight() {
        int height = header != null ? header.getHeaderHeight() : headerView != null ? headerView.getMeasuredHeight() : 0;
        return height > 0 ? height : (int) (60 * getResources().getDisplayMetrics().density);
    }

    /** Shifts the content down by y px, with the header's bottom edge on the content's top. */
    private void moveTo(int y) {
        int delta = y - offsetY;
        offsetY = y;
        View content = content();
        if (content != null) {
            content.setTranslationY(y);
        }
        if (headerView != null) {
            headerView.setTranslationY(y - headerView.getMeasuredHeight());
        }
        if (header != null && delta != 0) {
            header.onMove((double) y / headerHeight(), y, delta);
        }
    }

    private void animateTo(int y) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offsetY, y).setDuration(250);
        animator.addUpdateListener(animation -> moveTo((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    private void startRefresh(boolean pullDown) {
        refreshing = true;
        animateTo(headerHeight());
        if (header != null) {
            header.showLoading();
        }
        if (listener != null) {
            listener.onRefresh(pullDown);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The header is laid out at the top like the content, then moved above it.
        if (headerView != null) {
            headerView.setTranslationY(offsetY - headerView.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (headerScrollListener != null) {
            headerScrollListener.onTouch(event);
        }
        View content = content();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - lastY;
                lastY = event.getRawY();
                if (!dragging && !refreshing && pullRefreshEnable && content != null && dy > 0
                        && !content.canScrollVertically(-1)) {
                    dragging = true;
                    if (header != null) {
                        header.setRefreshTime(lastRefreshTime);
                    }
                    // The content stops its own gesture while the header is pulled.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    int step = (int) (dy / 2);
                    lastY -= dy - step * 2;
                    moveTo(Math.max(0, offsetY + step));
                    return true;
                }
                if (pullLoadEnable && hasData && !loadingMore && listener != null && content != null
                        && dy < 0 && !content.canScrollVertically(1)) {
                    loadingMore = true;
                    listener.onLoadMore(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offsetY >= headerHeight()) {
                        startRefresh(true);
                    } else {
                        if (header != null) {
                            header.showPullDown();
                        }
                        animateTo(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
