/*
 * Clips the image drawing to the largest circle centred in the view and, when border is above
 * zero, strokes a ring along the inside of that circle. The setters store their value and
 * invalidate, so onDraw recomputes the circle from the current size on every frame.
 */
package ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image clipped to the largest circle that fits the view, with an optional ring of width border
 * drawn over its edge in circleColor.
 */
public class CircularImage extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int border;
    /**
     * Opaque white by default; it is read only when a ring is drawn.
     */
    private int circleColor = 0xFFFFFFFF;

    public CircularImage(Context context) {
        this(context, null);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /** Border width in px; 0 draws no ring. */
    public void setBorder(int border) {
        this.border = border;
        invalidate();
    }

    public void setCircleColor(int color) {
        circleColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the shorter side, so a 200 x 120 view gives cx 100, cy 60 and radius 60.
        float radius = Math.min(cx, cy);
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // The clip is undone before the ring is drawn, so it limits only the image pixels.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (border > 0) {
            borderPaint.setColor(circleColor);
            borderPaint.setStrokeWidth(border);
            // A stroke is centred on its path, so insetting by half the width keeps the whole ring
            // inside the circle: radius 60 and border 4 stroke at 58, covering 56 to 60.
            canvas.drawCircle(cx, cy, radius - border / 2f, borderPaint);
        }
    }
}
