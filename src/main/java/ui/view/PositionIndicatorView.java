/*
 * Image indicator that slides horizontally so its center lines up with the center of the selected
 * item's Bounds, as reported through the ListCallback methods.
 */
package ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import ui.callback.Bounds;
import ui.callback.ListCallback;

public class PositionIndicatorView extends SimpleDraweeView implements ListCallback {
    private List<Bounds> positions;

    public PositionIndicatorView(Context context) {
        this(context, null, 0);
    }

    public PositionIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onSelected(int position, int state, int offset) {
        // Nothing moves until onBoundsMeasured has supplied a non-empty list, and position must
        // index into that list. State -1 jumps without animation, while any other state animates
        // over 500 ms. With a center of 200 and a width of 40, the translation is 180.
        if (positions != null && !positions.isEmpty()) {
            Bounds bounds = positions.get(position);
            if (state == -1) {
                setTranslationX(bounds.getCenterX() - ((float) getWidth()) / 2.0f);
            } else {
                animate().translationX(bounds.getCenterX() - ((float) getWidth()) / 2.0f).setDuration(500).start();
            }
        }
    }

    @Override
    public void onBoundsMeasured(List<Bounds> positions) {
        this.positions = positions;
    }
}
