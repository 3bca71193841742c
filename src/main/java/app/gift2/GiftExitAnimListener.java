/*
 * Completes the exit of one expired gift view when its slide-out animation ends: the number wheel
 * is hidden, the view is removed from the container, and enqueueGift(null) is called so the freed
 * slot can take the next queued gift.
 */
package app.gift2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import ui.view.GiftSlideView;

class GiftExitAnimListener extends AnimatorListenerAdapter {
    final GiftCleanupTask cleanupTask;
    final GiftSlideView view;

    GiftExitAnimListener(GiftCleanupTask cleanupTask, GiftSlideView view) {
        this.cleanupTask = cleanupTask;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.view.hideNumberWheel();
        this.view.setVisibility(View.GONE);
        this.cleanupTask.manager.giftContainer.removeView(this.view);
        this.cleanupTask.manager.enqueueGift(null);
    }
}
