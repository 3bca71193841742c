/*
 * Click handler that passes its captured guard entry to the adapter's pkListener, which is read at
 * click time and skipped when null.
 */
package ui.adapter;

import android.view.View;

import entity.GuardBean;

class GuardClickListener implements View.OnClickListener {

    final GuardAdapter adapter;
    final GuardBean.VGuardBean bean;

    GuardClickListener(GuardAdapter adapter, GuardBean.VGuardBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (adapter.pkListener != null) {
            adapter.pkListener.onPkClick(bean);
        }
    }
}
