package ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the highlight background again when its animation ends, so the next combo can replay it.
 */
class HighlightAnimatorListener extends AnimatorListenerAdapter {
    final GiftSlideView owner;

    HighlightAnimatorListener(GiftSlideView view) {
        owner = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.bgIv500.setVisibility(View.GONE);
        owner.multipleIv.setVisibility(View.GONE);
    }
}
