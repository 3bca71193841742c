/*
 * Frame that relays ViewPager scroll callbacks to a pluggable PageStateCallback navigator. When
 * that navigator is itself a View, the frame hosts it as its only full-size child. Each relay
 * method does nothing while no navigator is set.
 */
package ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import ui.callback.PageStateCallback;

public class MagicIndicator extends FrameLayout {
    private PageStateCallback navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageScrollStateChanged(int state) {
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    public PageStateCallback getNavigator() {
        return navigator;
    }

    public void setNavigator(PageStateCallback navigator) {
        // Setting the same navigator again does nothing. Otherwise the old one gets onPageHidden
        // before all children are removed.
        if (this.navigator != navigator) {
            if (this.navigator != null) {
                this.navigator.onPageHidden();
            }
            this.navigator = navigator;
            removeAllViews();
            // A navigator that is not a View still receives page callbacks but is neither added
            // nor sent onPageShown. Passing null just clears the frame.
            if (this.navigator instanceof View) {
                addView((View) this.navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                this.navigator.onPageShown();
            }
        }
    }
}
