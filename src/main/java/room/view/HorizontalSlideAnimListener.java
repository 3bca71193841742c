/*
 * Keeps the horizontal slide view's drag state in step with its animation: 2 while the animation
 * runs, and back to 0 when it ends.
 */
package room.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HorizontalSlideAnimListener extends AnimatorListenerAdapter {
    final RoomSlideHorizontalView view;

    HorizontalSlideAnimListener(RoomSlideHorizontalView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Resets only if the state is still 2, so a state set elsewhere while the animation ran is
        // not overwritten.
        if (view.dragState == 2) {
            view.setDragState(0);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setDragState(2);
    }
}
