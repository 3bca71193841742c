package ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hold-to-talk button: a round button that swells while held, with a ring around it whose size
 * follows the microphone volume given to setVolume (1 to 6).
 */
public class RecordVoiceView extends View {
    /** Transition running, press transition finished, volume ring at rest. */
    static final int STATE_RUNNING = 4369;
    static final int STATE_DONE = 4370;
    static final int STATE_IDLE = 4371;

    /** Pressed (1) or released (0) as requested by touch, and as applied by the transition. */
    int startState;
    int savedState;
    int drawState = STATE_DONE;
    boolean animationFinished = true;
    /** Volume ring size in percent, animated from startValue to targetValue. */
    int startValue;
    int currentValue;
    int targetValue;
    boolean animating;
    int state = STATE_IDLE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator pressAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(150);
    private final ValueAnimator volumeAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(120);
    private float pressFraction;
    private int buttonColor = 0xFFFF4081;

    public RecordVoiceView(Context context) {
        this(context, null);
    }

    public RecordVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pressAnimator.addUpdateListener(animation -> {
            float value = (Float) animation.getAnimatedValue();
            pressFraction = savedState == 1 ? value : 1 - value;
            invalidate();
        });
        pressAnimator.addListener(new RecordAnimatorListener(this));
        volumeAnimator.addUpdateListener(new RecordVoiceAnimUpdateListener(this));
        volumeAnimator.addListener(new RecordVoiceAnimEndListener(this));
    }

    /** Volume level from the recogniser, 1 to 6; larger values give a wider ring. */
    public void setVolume(int volume) {
        animateVolume(Math.max(0, Math.min(6, volume)) * 100 / 6);
    }

    private void animateVolume(int target) {
        targetValue = target;
        if (animating) {
            return;
        }
        startValue = currentValue;
        animating = true;
        state = STATE_RUNNING;
        volumeAnimator.start();
    }

    /** After each peak the ring falls back, so it pulses with the voice. */
    void onAnimationFinished() {
        if (currentValue > 0) {
            animateVolume(0);
        }
    }

    /** Applies the state the press transition reached: darker while held, ring cleared on release. */
    void updateState() {
        buttonColor = savedState == 1 ? 0xFFD81B60 : 0xFFFF4081;
        if (drawState == STATE_DONE && savedState == 0) {
            // Target first, so the cancelled animation ends at 0 and starts no fall-back.
            targetValue = 0;
            volumeAnimator.cancel();
            startValue = currentValue = 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                press(1);
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                // fall through: a release ends the press like a cancel
            case MotionEvent.ACTION_CANCEL:
                press(0);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void press(int pressed) {
        startState = pressed;
        animationFinished = false;
        pressAnimator.cancel();
        pressAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float max = Math.min(cx, cy);
        float button = max * 0.6f * (1 + 0.1f * pressFraction);
        if (savedState == 1 && currentValue > 0) {
            paint.setColor(buttonColor & 0x55FFFFFF);
            canvas.drawCircle(cx, cy, button + (max - button) * currentValue / 100f, paint);
        }
        paint.setColor(buttonColor);
        canvas.drawCircle(cx, cy, button, paint);
    }
}
