/*
 * Posts payment form parameters to a URL on a background thread, builds a PaymentInfo from the XML
 * reply and hands it to the fragment's handler as message 1101. The fragment supplies the URL, the
 * name-value list, the pay type and the bill number. The thread stores the new PaymentInfo in
 * fragment.paymentInfo before posting, so the handler and the fragment refer to the same object.
 * Non-200 replies and any exception end the thread without posting a message.
 */
package ui.dialog;

import android.os.Message;

import entity.PaymentInfo;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpEntityEnclosingRequestBase;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

class PaymentHttpThread extends Thread {
    final String payType;
    final QuickRechargeDialogFragment fragment;
    final List params;
    final String billNo;
    final String url;

    PaymentHttpThread(QuickRechargeDialogFragment paramQuickRechargeDialogFragment, String paramString1, List paramList, String paramString2, String paramString3) {
        this.fragment = paramQuickRechargeDialogFragment;
        this.url = paramString1;
        this.params = paramList;
        this.payType = paramString2;
        this.billNo = paramString3;
    }

    @Override
    public void run() {
        try {
            HttpClient httpClient = new DefaultHttpClient();
            // Both the read and the connect timeout are 60000 ms, so a stalled server can hold
            // this thread for up to a minute in each phase.
            httpClient.getParams().setIntParameter("http.socket.timeout", 60000);
            httpClient.getParams().setIntParameter("http.connection.timeout", 60000);
            HttpEntityEnclosingRequestBase localObject = new HttpPost(this.url);
            UrlEncodedFormEntity localUrlEncodedFormEntity = new UrlEncodedFormEntity(this.params, "UTF-8");
            localObject.setEntity(localUrlEncodedFormEntity);
            HttpResponse localHttpResponse = httpClient.execute(localObject);
            if (localHttpResponse.getStatusLine().getStatusCode() == 200) {
                InputStream localResult = localHttpResponse.getEntity().getContent();
                InputStreamReader localInputStreamReader = new InputStreamReader(localResult);
                this.fragment.paymentInfo = new PaymentInfo();
                // payType must be a decimal integer string; a value such as "abc" throws
                // NumberFormatException, which the catch swallows, so no 1101 message is sent.
                this.fragment.paymentInfo.setPayForType(Integer.parseInt(this.payType));
                this.fragment.paymentInfo.setBillNo(PaymentHttpThread.this.billNo);
                this.fragment.paymentInfo.setAgentId("");
                PaymentInfo paymentInfo = fragment.paymentInfo;
                fragment.parsePaymentXml(localInputStreamReader, paymentInfo);
                fragment.paymentInfo = paymentInfo;
                Message message = Message.obtain();
                message.obj = fragment.paymentInfo;
                message.what = 1101;
                fragment.handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
