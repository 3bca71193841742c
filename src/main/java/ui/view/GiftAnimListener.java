/*
 * Animator listener tying one gift to a GiftSlideView: when the animation starts it calls the
 * owner's viewListener, if set, through onGiftFinished, and when it ends it sets the owner's
 * numberWheel to the gift's count with the flag true.
 */
package ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import entity.GiftItemData;

/**
 * 动画监听
 */
class GiftAnimListener extends AnimatorListenerAdapter {
    final GiftSlideView owner;
    final GiftItemData gift;

    GiftAnimListener(GiftSlideView owner, GiftItemData gift) {
        this.owner = owner;
        this.gift = gift;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (owner.viewListener != null) {
            owner.viewListener.onGiftFinished();
        }
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.numberWheel.setNumber(gift.getGiftNum(), true);
        super.onAnimationEnd(animation);
    }
}
