/*
 * Turns touch events on a wheel into vertical scroll distances for a ScrollListener. A drag
 * reports each move directly. A fling or smoothScroll runs a Scroller whose frames ScrollHandler
 * reports, using the shared handler, scroller and scrollOffset. Each run ends with onFinished and
 * then a finish message whose loop ends in onStop. The scrolling flag makes onStart and onStop
 * fire once per run.
 */
package ui.view;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class WheelScroller {
    //滚动监听接口
    public interface ScrollListener {
        void onStart();
        void onScrolled(int y);
        void onStop();
        void onFinished();
    }

    private Context context;
    Scroller scroller;
    private GestureDetector gestureDetector;
    private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(this);
    /**
     * Last Scroller position reported, which ScrollHandler subtracts from the next one.
     */
    int scrollOffset;
    private float lastY;
    private boolean scrolling;
    Handler handler = new ScrollHandler(this);
    private final int msgFling = 0;
    private final int msgFinish = 1;
    ScrollListener listener;

    public WheelScroller(Context context, ScrollListener listener) {
        this.gestureDetector = new GestureDetector(context, this.gestureListener);
        this.gestureDetector.setIsLongpressEnabled(false);
        this.scroller = new Scroller(context);
        this.listener = listener;
        this.context = context;
    }


    /**
     * Clears both message codes first so only one frame loop runs at a time.
     */
    void postMessage(int msgCode) {
        removeMessages();
        this.handler.sendEmptyMessage(msgCode);
    }

    private void removeMessages() {
        this.handler.removeMessages(msgFling);
        this.handler.removeMessages(msgFinish);
    }

    final void notifyFinished() {
        this.listener.onFinished();
        // If onFinished started a settle scroll, this removes its fling message. The
        // finish-message loop then drives that scroll to its end and calls notifyStop.
        postMessage(msgFinish);
    }

    private void notifyStart() {
        if (!this.scrolling) {
            this.scrolling = true;
            this.listener.onStart();
        }
    }

    void notifyStop() {
        if (this.scrolling) {
            this.listener.onStop();
            this.scrolling = false;
        }
    }


    public void smoothScroll(int distance, int duration) {
        this.scroller.forceFinished(true);
        this.scrollOffset = 0;
        if (duration == 0) {
            duration = 400;
        }
        this.scroller.startScroll(0, 0, 0, distance, duration);
        postMessage(msgFling);
        notifyStart();
    }


    public void setInterpolator(Interpolator interpolator) {
        // Stops the old Scroller before replacing it; a run in progress does not carry over.
        this.scroller.forceFinished(true);
        this.scroller = new Scroller(this.context, interpolator);
    }


    public boolean onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // lastY only moves when a whole pixel was reported, so slow moves add up: from
                // 100, a move to 100.6 reports nothing, then 101.2 reports 1 and sets lastY to
                // 101.2.
                int distance = (int) (event.getY() - this.lastY);
                if (distance != 0) {
                    notifyStart();
                    this.listener.onScrolled(distance);
                    this.lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                this.lastY = event.getY();
                // A new touch stops any fling or settle scroll and drops its pending frames.
                this.scroller.forceFinished(true);
                removeMessages();
                break;
        }
        if (!this.gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            notifyFinished();
        }
        return true;
    }


    public void stopScroll() {
        this.scroller.forceFinished(true);
    }

}
