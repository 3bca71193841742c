// Stands in for SVGAPlayer's SVGAImageView (animation renderer): plays nothing and reports the animation finished
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGACallback callback;
    private final Runnable finish = () -> {
        if (callback != null) callback.onFinished();
    };

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /**
     * Only onFinished fires, one looper turn later. The real view also calls onStep for each frame
     * it draws.
     */
    public void startAnimation() {
        removeCallbacks(finish);
        post(finish);
    }

    public void stopAnimation(boolean clear) {
        removeCallbacks(finish);
        if (clear) setImageDrawable(null);
    }
}
