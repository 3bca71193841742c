/*
 * Item click handler for the PayTypeDf pay-type list. It dismisses the dialog, allowing state
 * loss, then passes the paytype of the clicked adapter item to the dialog's listener.
 */
package ui.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import entity.PayTypenfo;

import ui.adapter.RechargePayTypeAdapter;

final class PayTypeItemClickListener implements OnItemClickListener {
    final PayTypeDf payTypeDf;
    final RechargePayTypeAdapter adapter;

    PayTypeItemClickListener(PayTypeDf payTypeDf, RechargePayTypeAdapter adapter) {
        this.payTypeDf = payTypeDf;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?,?> baseAdapter, View view, int position) {
        this.payTypeDf.dismissAllowingStateLoss();
        // position indexes straight into the adapter's data list, so it must match the displayed
        // order.
        this.payTypeDf.getListener().accept(((PayTypenfo) this.adapter.getData().get(position)).paytype);
    }
}
