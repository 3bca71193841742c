package ui.view.refresh;

import android.view.MotionEvent;

/**
 * Follows the fingers over the refresh view for ObservableScrollView: a drag is a touch scroll,
 * and after the release the scroll view checks every 20 ms whether its scrolling has settled.
 */
class HeaderScrollCallback implements XRefreshView.HeaderScrollListener {
    final ObservableScrollView view;

    HeaderScrollCallback(ObservableScrollView view) {
        this.view = view;
    }

    @Override
    public void onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.downY = event.getRawY();
                view.flingCount = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                view.touchScrolling = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.touchScrolling = false;
                view.lastScrollY = view.getScrollY();
                // A release after moving may leave a fling running.
                if (event.getRawY() != view.downY) {
                    view.flingCount++;
                }
                view.removeCallbacks(view.checkRunnable);
                view.postDelayed(view.checkRunnable, 20);
                break;
        }
    }
}
