/*
 * Gesture callbacks for WheelScroller. Drags are consumed without action, since onTouch applies
 * them, and a fling starts the Scroller and its message loop.
 */
package ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelScroller owner;

    WheelGestureListener(WheelScroller scroller) {
        owner = scroller;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        owner.scrollOffset = 0;
        owner.scroller.fling(0, owner.scrollOffset, 0,
                (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
        owner.postMessage(0);
        // Returning true keeps onTouch from calling notifyFinished on the up event; ScrollHandler
        // ends the fling instead.
        return true;
    }
}
