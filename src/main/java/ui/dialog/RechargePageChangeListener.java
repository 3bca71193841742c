/*
 * Keeps the fragment's selectedOption in step with the visible recharge page by reading the
 * selected item from that page's RechargeOptsAdapter.
 */
package ui.dialog;

import androidx.viewpager.widget.ViewPager;

import ui.adapter.RechargeOptsAdapter;

class RechargePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final QuickRechargeDialogFragment fragment;

    RechargePageChangeListener(QuickRechargeDialogFragment quickRechargeDialogFragment) {
        this.fragment = quickRechargeDialogFragment;
    }

    @Override
    public void onPageSelected(int paramInt) {
        super.onPageSelected(paramInt);
        // Pages whose adapter is not a RechargeOptsAdapter leave selectedOption at its previous
        // value.
        if ((fragment.recyclerViews.get(paramInt).getAdapter() instanceof RechargeOptsAdapter)) {
            this.fragment.selectedOption = ((RechargeOptsAdapter) fragment.recyclerViews.get(paramInt).getAdapter()).getSelectedItem();
        }
    }
}
