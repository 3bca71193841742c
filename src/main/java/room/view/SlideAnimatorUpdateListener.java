/*
 * Turns each animated translation from RoomSlideHorizontalView's settle animator into a delta from
 * the previous frame and applies it through dragBy. E.g. last 500 and value 620 move the widgets
 * by 120.
 */
package room.view;

import android.animation.ValueAnimator;

class SlideAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RoomSlideHorizontalView view;

    SlideAnimatorUpdateListener(final RoomSlideHorizontalView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        float dx = value - view.lastAnimatedValue;
        view.lastAnimatedValue = value;
        view.dragBy(dx);
    }
}
