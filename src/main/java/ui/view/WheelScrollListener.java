/*
 * Connects a WheelView to its WheelScroller. It applies scroll distances to the wheel, tracks the
 * wheel's scrolling flag around start and stop, and on finish smooth-scrolls back any offset left
 * over.
 */
package ui.view;

class WheelScrollListener implements WheelScroller.ScrollListener {
    final WheelView wheel;

    WheelScrollListener(WheelView view) {
        wheel = view;
    }

    @Override
    public void onStart() {
        wheel.isScrolling = true;
        wheel.notifyScrollingStarted();
    }

    @Override
    public void onScrolled(int distance) {
        WheelView.doScroll(wheel, distance);
        int limit = wheel.getHeight();
        // Caps the offset at one view height either way and stops the Scroller; e.g. height 300
        // and offset 340 becomes 300.
        if (wheel.scrollOffset > limit || wheel.scrollOffset < -limit) {
            wheel.scrollOffset = wheel.scrollOffset > limit ? limit : -limit;
            wheel.scroller.stopScroll();
        }
    }

    @Override
    public void onStop() {
        if (wheel.isScrolling) {
            wheel.notifyScrollingFinished();
            wheel.isScrolling = false;
        }
        wheel.scrollOffset = 0;
        wheel.invalidate();
    }

    @Override
    public void onFinished() {
        // Offsets of one pixel or less are left for onStop to zero; duration 0 makes smoothScroll
        // use 400 ms.
        if (Math.abs(wheel.scrollOffset) > 1) {
            wheel.scroller.smoothScroll(wheel.scrollOffset, 0);
        }
    }
}
