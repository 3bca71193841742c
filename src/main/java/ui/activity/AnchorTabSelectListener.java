package ui.activity;

import ui.adapter.TabTitleAdapter;

/**
 * A tapped tab title shows its page; the pages are in the same order as the titles.
 */
class AnchorTabSelectListener implements TabTitleAdapter.OnTabClickListener {
    final AnchorDetailActivity activity;

    AnchorTabSelectListener(AnchorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClick(int position) {
        activity.viewPager.setCurrentItem(position);
    }
}
