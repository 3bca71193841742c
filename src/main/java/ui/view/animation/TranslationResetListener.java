/*
 * Restores start positions each time the gift background animation begins, so a replay starts from
 * the same place as the first play.
 */
package ui.view.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;

class TranslationResetListener extends AnimatorListenerAdapter {
    final View target;
    final GiftBulletAdapter owner;

    TranslationResetListener(GiftBulletAdapter bulletAdapter, View target) {
        this.owner = bulletAdapter;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        Log.e("位置：", owner.animView.getTranslationX() + "  " + target.getTranslationX());
        Log.e("位置X：", owner.animView.getX() + "  " + target.getX());
        //进入初始化
        owner.animView.setTranslationX(owner.offset);
        target.setTranslationX(0);
    }
}
