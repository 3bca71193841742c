package ui.activity;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import ui.adapter.RechargeOptsAdapter;

/**
 * Tab 0 shows the coin options and tab 1 the VIP options; the selected option follows the shown
 * list. Before the options have loaded only the lists are switched.
 */
class ReChargeTabListener implements TabLayout.OnTabSelectedListener {
    final ReChargeDetailActivity activity;

    ReChargeTabListener(ReChargeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        boolean vip = tab.getPosition() == 1;
        activity.coinRecycler.setVisibility(vip ? View.GONE : View.VISIBLE);
        activity.vpRecycler.setVisibility(vip ? View.VISIBLE : View.GONE);
        RechargeOptsAdapter adapter = vip ? activity.vpAdapter : activity.coinAdapter;
        if (adapter != null && !adapter.getData().isEmpty()) {
            activity.selectedInfo = adapter.getSelectedItem();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
