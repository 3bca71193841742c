/*
 * Pager adapter over the given page list that takes each tab title from the fragment's titles list
 * by position, so titles needs at least as many entries as there are pages.
 */
package ui.dialog;

import java.util.List;

import ui.adapter.ViewPagerAdapter;

class RechargeTitleAdapter extends ViewPagerAdapter {
    final QuickRechargeDialogFragment fragment;

    RechargeTitleAdapter(QuickRechargeDialogFragment quickRechargeDialogFragment, List paramList) {
        super(paramList);
        this.fragment = quickRechargeDialogFragment;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return this.fragment.titles.get(i);
    }
}
