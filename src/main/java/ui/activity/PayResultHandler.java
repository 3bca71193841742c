/*
 * Runs on the looper it is given and turns the two payment messages into a toast or the next
 * payment step; any other message code is ignored.
 */
package ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import entity.PaymentInfo;

import java.util.Map;

import app.net.PayResult;

/**
 * 1101: the gateway's reply to the order request; an error is shown, otherwise the payment
 * parameters are copied. 1103: the Alipay result map from AlipayRunnable.
 */
class PayResultHandler extends Handler {
    final ReChargeDetailActivity activity;

    PayResultHandler(ReChargeDetailActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1101: {
                // msg.obj is the same PaymentInfo object that PaymentRequestThread stored in
                // activity.paymentInfo before it sent this message.
                PaymentInfo paymentInfo = (PaymentInfo) msg.obj;
                if (paymentInfo.hasError()) {
                    Toast.makeText(activity, paymentInfo.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    activity.requestPayment();
                }
                break;
            }
            case 1103: {
                String resultStatus = new PayResult((Map<String, String>) msg.obj).getResultStatus();
                // Alipay reports success as 9000 and 8000 while the result is still being
                // confirmed; every other status, including null, gets the failure toast, since
                // TextUtils.equals accepts null.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity, "支付成功,请重新登录以更新你的账户信息及余额!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
