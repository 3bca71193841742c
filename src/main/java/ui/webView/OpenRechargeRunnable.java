/*
 * Shows a short toast, then starts ReChargeDetailActivity from the held activity. The activity is
 * held strongly, so the runnable keeps it reachable until it runs.
 */
package ui.webView;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import ui.activity.ReChargeDetailActivity;
import ui.util.ToastUtils;

final class OpenRechargeRunnable implements Runnable {
    final FragmentActivity activity;

    OpenRechargeRunnable( FragmentActivity  activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ToastUtils.showToast("去充值页面");
        Activity host = this.activity;
        host.startActivity(new Intent(host, ReChargeDetailActivity.class));

    }
}
