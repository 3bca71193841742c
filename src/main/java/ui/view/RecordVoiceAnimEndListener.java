/*
 * When the value animation ends, snaps the view's current value to the target, makes that the
 * start of the next animation, redraws, sets the state code and notifies the view.
 */
package ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RecordVoiceAnimEndListener extends AnimatorListenerAdapter {
    final RecordVoiceView owner;
    
    
    RecordVoiceAnimEndListener(RecordVoiceView view) {
        this.owner = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.owner.animating = false;
        this.owner.currentValue = this.owner.targetValue;
        this.owner.startValue = this.owner.currentValue;
        this.owner.invalidate();
        this.owner.state = 4371;
        this.owner.onAnimationFinished();
    }
}
