/*
 * Its fields are set once in the constructor, and run reaches the activity only through
 * parsePaymentXml, the paymentInfo field and uiHandler; the field is written before message 1101
 * is sent, so the handler receives the object just parsed, while a non-200 reply or an exception
 * sends nothing.
 */
package ui.activity;

import android.os.Message;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import entity.PaymentInfo;

import java.io.InputStreamReader;
import java.util.List;

/**
 * Posts the order parameters to the payment gateway and hands the parsed reply to the activity's
 * uiHandler as message 1101. Only a 200 reply is parsed; failures are only logged.
 */
class PaymentRequestThread extends Thread {
    final ReChargeDetailActivity activity;
    final String url;
    final List<NameValuePair> params;
    final String payType;
    final String billNo;

    PaymentRequestThread(ReChargeDetailActivity activity, String url, List<NameValuePair> params, String payType, String billNo) {
        this.activity = activity;
        this.url = url;
        this.params = params;
        this.payType = payType;
        this.billNo = billNo;
    }

    @Override
    public void run() {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            // The read and connect timeouts are both 60000 ms, so a gateway that stalls can hold
            // this thread for up to a minute in each phase.
            httpClient.getParams().setIntParameter("http.socket.timeout", 60000);
            httpClient.getParams().setIntParameter("http.connection.timeout", 60000);
            HttpPost post = new HttpPost(url);
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpResponse response = httpClient.execute(post);
            if (response.getStatusLine().getStatusCode() == 200) {
                PaymentInfo paymentInfo = new PaymentInfo();
                // payType has to be a decimal integer string; a value such as "abc" throws
                // NumberFormatException, the catch below takes it, and no message is sent.
                paymentInfo.setPayForType(Integer.parseInt(payType));
                paymentInfo.setBillNo(billNo);
                paymentInfo.setAgentId("");
                InputStreamReader reader = new InputStreamReader(response.getEntity().getContent());
                try {
                    activity.paymentInfo = activity.parsePaymentXml(reader, paymentInfo);
                } finally {
                    // Closing the reader in finally releases the response stream even when parsing
                    // throws.
                    reader.close();
                }
                Message message = Message.obtain();
                message.what = 1101;
                message.obj = activity.paymentInfo;
                activity.uiHandler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The connection manager is shut down on every path: a 200 reply, any other status, or
            // an exception.
            httpClient.getConnectionManager().shutdown();
        }
    }
}
