/*
 * Turns absolute animated values into per-frame deltas and moves the vertical view's content by
 * each delta.
 */
package room.view;

import android.animation.ValueAnimator;

class VerticalAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RoomSlideVerticalView view;

    VerticalAnimatorUpdateListener(RoomSlideVerticalView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float currentAnimatedValue = (float) animation.getAnimatedValue();
        // If the last value was 30 and the current one is 42, the content moves by 12; the first
        // delta is right only if lastAnimatedValue equals the animation's start value.
        float updateAway = currentAnimatedValue - view.lastAnimatedValue;
        view.lastAnimatedValue = currentAnimatedValue;
        view.moveContent(updateAway);
    }
}
