package ui.activity;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the tab indicator in step with the pager, and lets a list page load the first time it is
 * shown.
 */
class AnchorPagerListener implements ViewPager.OnPageChangeListener {
    final AnchorDetailActivity activity;

    AnchorPagerListener(AnchorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        activity.indicator.onPageSelected(position);
        activity.loadPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        activity.indicator.onPageScrollStateChanged(state);
    }
}
