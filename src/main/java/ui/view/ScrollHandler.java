/*
 * Drives a WheelScroller animation one frame per message. Each message advances the Scroller,
 * reports the change since the last frame to the listener, and reposts itself until the Scroller
 * stops. The message code picks the ending: 0 (fling) calls notifyFinished, and any other code
 * calls notifyStop.
 */
package ui.view;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
    final WheelScroller owner;

    ScrollHandler(WheelScroller scroller) {
        owner = scroller;
    }

    @Override
    public void handleMessage(Message message) {
        owner.scroller.computeScrollOffset();
        int scrollFinalY = owner.scroller.getCurrY();
        // Old minus new position; e.g. scrollOffset 0 and currY 30 report -30.
        int distanceY = owner.scrollOffset - scrollFinalY;
        owner.scrollOffset = scrollFinalY;
        if (distanceY != 0) {
            owner.listener.onScrolled(distanceY);
        }
        if (Math.abs(scrollFinalY - owner.scroller.getFinalY()) < 1) {
            scrollFinalY = owner.scroller.getFinalY();
            owner.scroller.forceFinished(true);
        }
        if (!owner.scroller.isFinished()) {
            owner.handler.sendEmptyMessage(message.what);
        } else if (message.what == 0) {
            owner.notifyFinished();
        } else {
            owner.notifyStop();
        }
    }
}
