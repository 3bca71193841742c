/*
 * Interpolates the view's current value between start and target using the animated value, then
 * redraws; for example start 10, target 50 and value 0.25 give 20.
 */
package ui.view;

import android.animation.ValueAnimator;

class RecordVoiceAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RecordVoiceView owner;
    
    
    RecordVoiceAnimUpdateListener(RecordVoiceView view) {
        this.owner = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        this.owner.currentValue = (int) (((float) (this.owner.targetValue - this.owner.startValue)) * value + ((float) this.owner.startValue));
        this.owner.invalidate();
    }
}
