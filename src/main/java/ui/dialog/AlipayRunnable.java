/*
 * Runs an Alipay payV2 call for one order string and posts the result map to the fragment's
 * handler as message 1103, where PaymentResultHandler turns it into a toast.
 */
package ui.dialog;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class AlipayRunnable implements Runnable {
    final QuickRechargeDialogFragment fragment;
    final String orderInfo;

    AlipayRunnable(QuickRechargeDialogFragment paramQuickRechargeDialogFragment, String paramString) {
        this.fragment = paramQuickRechargeDialogFragment;
        this.orderInfo = paramString;
    }

    @Override
    public void run() {
        PayTask localPayTask = new PayTask(this.fragment.getActivity());
        // payV2 blocks until the Alipay flow returns, so run() must not be called on the main
        // thread.
        Map<String, String> resultMap = localPayTask.payV2(this.orderInfo, true);
        Message localMessage = Message.obtain();
        localMessage.what = 1103;
        localMessage.obj = resultMap;
        this.fragment.handler.sendMessage(localMessage);
    }
}
