package ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Circular form of NumberProgressBar: a thin ring for the unreached part, a thicker arc from the
 * top, clockwise, for the reached part, and the percentage in the middle unless hidden.
 */
public class RoundProgressBarWidthNumber extends NumberProgressBar {
    private int radius = dp2px(30);
    private int maxPaintWidth;
    private final RectF arcBounds = new RectF();

    public RoundProgressBarWidthNumber(Context context) {
        this(context, null);
    }

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default ProgressBar style is indeterminate, which ignores setProgress.
        setIndeterminate(false);
        reachedBarHeight = (int) (unreachedBarHeight * 2.5f);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Always square: the smaller resolved side, with the radius fitted inside padding and stroke.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        maxPaintWidth = Math.max(reachedBarHeight, unreachedBarHeight);
        int expect = radius * 2 + maxPaintWidth + getPaddingLeft() + getPaddingRight();
        int size = Math.min(resolveSize(expect, widthMeasureSpec), resolveSize(expect, heightMeasureSpec));
        radius = (size - getPaddingLeft() - getPaddingRight() - maxPaintWidth) / 2;
        setMeasuredDimension(size, size);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(getPaddingLeft() + maxPaintWidth / 2f, getPaddingTop() + maxPaintWidth / 2f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(unreachedColor);
        paint.setStrokeWidth(unreachedBarHeight);
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setColor(reachedColor);
        paint.setStrokeWidth(reachedBarHeight);
        arcBounds.set(0, 0, radius * 2, radius * 2);
        canvas.drawArc(arcBounds, -90, getProgress() * 360f / getMax(), false, paint);
        if (showNumber) {
            String text = getProgress() + "%";
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            float textHeight = (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, radius - paint.measureText(text) / 2, radius - textHeight, paint);
        }
        canvas.restore();
    }
}
