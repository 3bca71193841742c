/*
 * Handles the two result messages posted to the fragment. Message 1101 carries the PaymentInfo
 * parsed by PaymentHttpThread, and 1103 carries the Alipay result map from AlipayRunnable. The
 * handler runs on the looper given at construction, so its toasts are shown from that looper's
 * thread.
 */
package ui.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import entity.PaymentInfo;

import java.util.Map;

import app.net.PayResult;

class PaymentResultHandler extends Handler {
    final QuickRechargeDialogFragment fragment;

    PaymentResultHandler(QuickRechargeDialogFragment quickRechargeDialogFragment, Looper looper) {
        super(looper);
        this.fragment = quickRechargeDialogFragment;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 1101: {
                PaymentInfo paymentInfo = (PaymentInfo) paramMessage.obj;
                // Info that has an error stops here and shows its message as a toast; only
                // error-free info reaches copyOrderInfo.
                if (paymentInfo.hasError()) {
                    Toast.makeText(fragment.getContext(), paymentInfo.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                fragment.copyOrderInfo();
                break;
            }

            case 1103:
                final PayResult localPayResult = new PayResult((Map<String, String>) paramMessage.obj);
                localPayResult.getResult();
                String resultStatus = localPayResult.getResultStatus();
                // Only resultStatus "9000" counts as success; any other value, including null,
                // shows the failure toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(fragment.getContext(), "支付成功,请重新登录以更新你的账户信息及余额!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(fragment.getContext(), "支付失败", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }
}
