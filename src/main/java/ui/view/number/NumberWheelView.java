/*
 * setNumber saves the previous target and the new number, then either starts a 0 to 1 animator or
 * jumps straight to fraction 1. Each animator update stores fraction and redraws. onDraw draws
 * plain text at rest and rolling digits in between. Because setNumber cancels first, a roll cut
 * short by a new number never reaches the OnAnimatorListener. Measuring always uses the new
 * number's text.
 */
package ui.view.number;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Gift combo count shown as "x" and the number. When the number changes with animation, each
 * changed digit rolls up out of view while the new digit rolls in from below.
 */
public class NumberWheelView extends View {

    public interface OnAnimatorListener {
        /** A roll to a new number finished. */
        void onAnimationEnd();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
    private OnAnimatorListener listener;
    private int number;
    private int oldNumber;
    /**
     * 1 means at rest; values below 1 are the progress of a roll.
     */
    private float fraction = 1f;

    public NumberWheelView(Context context) {
        this(context, null);
    }

    public NumberWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics()));
        paint.setColor(0xFFFFD200);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
        animator.addUpdateListener(animation -> {
            fraction = (Float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after a cancel too; this flag keeps that call
            // from reaching the listener.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                cancelled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null && !cancelled) {
                    listener.onAnimationEnd();
                }
            }
        });
    }

    public void setOnAnimatorListener(OnAnimatorListener listener) {
        this.listener = listener;
    }

    /**
     * Shows number, rolling the digits from the shown value when animate is true. A roll still
     * running is restarted from what it was heading to.
     */
    public void setNumber(int number, boolean animate) {
        animator.cancel();
        oldNumber = this.number;
        this.number = number;
        // The width follows the digit count, so the view is measured again.
        requestLayout();
        if (animate) {
            animator.start();
        } else {
            fraction = 1f;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) paint.measureText("x" + number) + getPaddingLeft() + getPaddingRight();
        int height = (int) (paint.descent() - paint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // ascent is negative, so this baseline centres the text between the top and bottom edges.
        float baseline = (getHeight() - paint.ascent() - paint.descent()) / 2;
        float x = getPaddingLeft();
        if (fraction >= 1f) {
            canvas.drawText("x" + number, x, baseline, paint);
            return;
        }
        // Digits are compared right-aligned, so units roll against units.
        int length = Math.max(String.valueOf(number).length(), String.valueOf(oldNumber).length());
        // Padded on the left to the same length: 99 to 105 compares " 99" with "105", so every
        // digit rolls, while 120 to 125 rolls only the last one.
        String now = String.format("%" + length + "s", number);
        String before = String.format("%" + length + "s", oldNumber);
        canvas.drawText("x", x, baseline, paint);
        x += paint.measureText("x");
        // The old digit rises by shift while the new one starts a full view height lower; at
        // fraction 1 the new digit sits on the baseline.
        float shift = fraction * getHeight();
        // Each digit takes the width of "0", so old and new digits share one column.
        float digitWidth = paint.measureText("0");
        for (int i = 0; i < length; i++) {
            if (now.charAt(i) == before.charAt(i)) {
                canvas.drawText(now, i, i + 1, x, baseline, paint);
            } else {
                canvas.drawText(before, i, i + 1, x, baseline - shift, paint);
                canvas.drawText(now, i, i + 1, x, baseline + getHeight() - shift, paint);
            }
            x += digitWidth;
        }
    }
}
