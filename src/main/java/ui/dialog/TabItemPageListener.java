/*
 * Page listener for a gift page pager in GiftDialog; on each page change it has the dialog
 * highlight the indicator at the newly selected index.
 */
package ui.dialog;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

public final class TabItemPageListener extends ViewPager.SimpleOnPageChangeListener {
    final GiftDialog host;
    final List items;
    final int position;

    TabItemPageListener(GiftDialog host, List items, int position) {
        super();
        this.host = host;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        host.highlightIndicator(position);
    }
}
