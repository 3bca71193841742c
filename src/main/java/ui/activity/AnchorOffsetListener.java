/*
 * Links the collapsing app bar to the header: once the bar has scrolled past a threshold, the
 * center view grows from zero scale. Every offset is also passed on to notifyPageSelected.
 */
package ui.activity;

import com.google.android.material.appbar.AppBarLayout;

class AnchorOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final AnchorDetailActivity activity;

    AnchorOffsetListener(AnchorDetailActivity activity) {
        this.activity = activity;
    }

    // 背景图和头像的变化联动
    @Override // com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
    public void onOffsetChanged(AppBarLayout appbar, int ver) {
        // The threshold is computed lazily, half of what the header image height exceeds
        // headHeightPx. While the measured height is still 0, this runs again on the next
        // callback.
        if (activity.unusedInt == 0) {
            activity.unusedInt = activity.headBgImage.getHeight();
            activity.unusedFloat = (activity.unusedInt - activity.headHeightPx) / 2.0f;
        }
        // Example: an image height of 600 and headHeightPx of 200 give a threshold of 200. An
        // offset of -300 gives scale (300-200)/200 = 0.5, and -400 gives 1.0.
        if (Math.abs(ver) > activity.unusedFloat) {
            activity.centerView.setScaleX((Math.abs(ver) - activity.unusedFloat) / activity.unusedFloat);
            activity.centerView.setScaleY((Math.abs(ver) - activity.unusedFloat) / activity.unusedFloat);
        } else {
            activity.centerView.setScaleX(0.0f);
            activity.centerView.setScaleY(0.0f);
        }
        activity.notifyPageSelected(ver);
    }
}
