/*
 * TextView whose marquee is driven by a flag instead of real focus. TextView runs a marquee only
 * for a focused or selected view, so isFocused and both focus callbacks report marqueeEnabled in
 * place of the real state.
 */
package ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
    private boolean marqueeEnabled=false;

    public MarqueeTextView(Context context) { super(context); }

    public MarqueeTextView(Context context, AttributeSet attrs) { super(context, attrs); }

    public MarqueeTextView(Context context, AttributeSet attrs, int i) { super(context, attrs, i); }

    @Override
    public boolean isFocused() { return marqueeEnabled; }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(marqueeEnabled, direction, previouslyFocusedRect);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) { super.onWindowFocusChanged(marqueeEnabled); }

    public void setMarqueeEnable(boolean enable) {
        // The flag starts false, so a first call with false returns here and keeps the ellipsize
        // set by the layout.
        if (marqueeEnabled == enable) return;
        marqueeEnabled = enable;
        setEllipsize(marqueeEnabled ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        // Re-sends window focus so TextView re-evaluates its marquee with the new flag.
        onWindowFocusChanged(enable);
    }
}
