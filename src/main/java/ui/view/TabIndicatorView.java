/*
 * Draws one rounded bar along the bottom of the view and moves it as the pager reports scrolling.
 * onDataLoaded supplies the tab bounds. Each onPageScrolled then blends between the bounds of tabs
 * position and position + 1 by positionOffset, blends the colour the same way when colours are
 * set, and invalidates. onDraw only paints the stored rectangle, which stays empty until the first
 * scroll with bounds loaded. The setters only store values, which take effect at the next scroll
 * callback.
 */
package ui.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.List;

import ui.callback.Bounds;
import ui.callback.PageCallback;

/**
 * Line under the selected tab title that follows the pager while it scrolls. Mode 0 and 1 span
 * the whole tab, mode 2 is lineWidth wide and centred in it. The left end moves with
 * startInterpolator and the right end with endInterpolator, which stretches the line mid-scroll.
 */
public class TabIndicatorView extends View implements PageCallback {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private final ArgbEvaluator argb = new ArgbEvaluator();
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private int[] colors;
    private List<Bounds> positions;

    public TabIndicatorView(Context context) {
        super(context);
        // The defaults, 3 dp tall and 10 dp wide, are converted to pixels with the screen density.
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onDataLoaded(List<Bounds> list) {
        positions = list;
    }

    @Override
    public void onPageScrollStateChanged(int newState) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixel) {
        // Until bounds arrive, scroll events are ignored and the line keeps its last rectangle.
        if (positions == null || positions.isEmpty()) {
            return;
        }
        int last = positions.size() - 1;
        if (colors != null && colors.length > 0) {
            // Colours cycle by page index: with 3 colours, scrolling from page 4 to 5 blends
            // colors[1] into colors[2]. With no colours the paint keeps its current colour, which
            // for a new Paint is black.
            int current = colors[Math.abs(position) % colors.length];
            int next = colors[Math.abs(position + 1) % colors.length];
            paint.setColor((Integer) argb.evaluate(positionOffset, current, next));
        }
        // On the last tab, position + 1 is clamped to the same tab, so the line stays put.
        Bounds current = positions.get(Math.min(last, position));
        Bounds next = positions.get(Math.min(last, position + 1));
        float currentLeft = lineLeft(current);
        float nextLeft = lineLeft(next);
        float currentRight = mode == 2 ? currentLeft + lineWidth : current.getRight();
        float nextRight = mode == 2 ? nextLeft + lineWidth : next.getRight();
        // With linear interpolators, a left edge moving from 0 to 100 at offset 0.5 sits at 50. An
        // interpolator that lags on one end only makes the line longer or shorter mid-scroll.
        lineRect.left = currentLeft + (nextLeft - currentLeft) * startInterpolator.getInterpolation(positionOffset);
        lineRect.right = currentRight + (nextRight - currentRight) * endInterpolator.getInterpolation(positionOffset);
        // Top and bottom are taken from the current height on every scroll, so the line tracks
        // size changes.
        lineRect.top = getHeight() - lineHeight;
        lineRect.bottom = getHeight();
        invalidate();
    }

    private float lineLeft(Bounds bounds) {
        // In mode 2 the line is centred: a tab at left 100 and width 80 with lineWidth 30 gives
        // left 125 and right 155.
        return mode == 2 ? bounds.getLeft() + (bounds.getWidth() - lineWidth) / 2 : bounds.getLeft();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // roundRadius defaults to 0, which gives square ends.
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }

    /** A null interpolator means linear. */
    public void setStartInterpolator(Interpolator interpolator) {
        startInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void setEndInterpolator(Interpolator interpolator) {
        endInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * With no arguments this stores an empty array, and the length check above then leaves the
     * paint colour as it is.
     */
    public void setColors(int... colors) {
        this.colors = colors;
    }
}
