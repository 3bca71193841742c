/*
 * Syncs a RecordVoiceView with its animation. Each callback sets drawState, has the view update
 * its state, then invalidates it so it redraws. At start it saves startState into savedState; at
 * end it marks the animation finished.
 */
package ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RecordAnimatorListener extends AnimatorListenerAdapter {

   final RecordVoiceView view;

   RecordAnimatorListener(RecordVoiceView view) {
      this.view = view;
   }

   public void onAnimationEnd(Animator animation) {
      view.animationFinished = true;
      view.drawState = 4370;
      view.updateState();
      view.invalidate();
   }

   public void onAnimationStart(Animator animation) {
      view.savedState = view.startState;
      view.drawState = 4369;
      view.updateState();
      view.invalidate();
   }
}
