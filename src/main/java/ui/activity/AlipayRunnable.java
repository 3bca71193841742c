/*
 * Runs one Alipay payV2 call for an order string and hands the result map back to the activity as
 * message 1103 on its uiHandler. payV2 blocks until the payment flow returns, so run() is meant
 * for a worker thread.
 */
package ui.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class AlipayRunnable implements Runnable {
    final ReChargeDetailActivity activity;
    final String payInfo;

    AlipayRunnable(ReChargeDetailActivity reChargeDetailActivity, String str) {
        this.activity = reChargeDetailActivity;
        this.payInfo = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        // 获取支付结果
        Map<String, String> result = new PayTask(activity).payV2(payInfo, true);
        // Message.obtain reuses a pooled message instead of allocating one for each payment
        // result.
        Message msg = Message.obtain();
        msg.what = 1103;
        msg.obj = result;
        activity.uiHandler.sendMessage(msg);
    }
}
