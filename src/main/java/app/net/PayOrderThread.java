/*
 * Runs the payment-link request for one order on a background thread and reports the result to a
 * Handler as one Message. The what code of that Message depends on payInfo.paytype. The blocking
 * buildPayUrl call stays off the handler's thread, and sendMessage delivers the result on that
 * handler's looper. The thread must be started with start(). A run that completes sends exactly
 * one message.
 */
package app.net;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.common.Logger;
import entity.UserPayInfor;

final class PayOrderThread extends Thread
{

    final int channel;
    final UserPayInfor payInfo;
    final Handler handler;
    final String notifyUrl;
    final String returnUrl;
    final String appId;
    final String title;
    final String description;

    PayOrderThread(String appId, int channel, String title, String description, String notifyUrl, String returnUrl, UserPayInfor payInfo, 
            Handler handler)
    {
        super();
        this.appId = appId;
        this.channel = channel;
        this.title = title;
        this.description = description;
        this.notifyUrl = notifyUrl;
        this.returnUrl = returnUrl;
        this.payInfo = payInfo;
        this.handler = handler;
    }

    public void run()
    {
        String payLink = PayOrderHelper.buildPayUrl(appId, channel, title, description, notifyUrl, returnUrl,payInfo.paytype);
        Message msg;
        switch (payInfo.paytype)
        {
            case 9:
                // String.valueOf turns a null payLink into the string "null", so obj is never null
                // in these branches.
                msg=handler.obtainMessage(109, String.valueOf(payLink));
                break;
            case 4:
                msg=handler.obtainMessage(104, String.valueOf(payLink));
                break;
            case 5:
                msg=handler.obtainMessage(106, String.valueOf(payLink));
                break;
            case 0:
                msg=handler.obtainMessage(105, String.valueOf(payLink));
                break;
            // Every paytype from 990 to 999 except 991 shares what code 110; 991 gets its own
            // code, 111.
            case 990:
            case 998:
            case 999:
            case 996:
            case 995:
            case 994:
            case 993:
            case 992:
            case 997:
                msg=handler.obtainMessage(110, String.valueOf(payLink));
                break;
            case 991:
                msg=handler.obtainMessage(111,String.valueOf(payLink));
                break;
            case 3:
                try
                {
                    // An empty link, or one that starts with "-", counts as a failure and sends
                    // what code 118 with no obj.
                    if (!TextUtils.isEmpty(payLink) && !payLink.startsWith("-"))
                    {
                        String orderInfo = PayOrderHelper.buildAlipayOrderInfo(payLink,payInfo);
                        Logger.debug("PayComponent","alipayOrderInfo:"+orderInfo);
                        msg = handler.obtainMessage(103, orderInfo);
                    }
                    else
                    {// 订单信息获取失败
                        msg = handler.obtainMessage(118);
                    }
                }
                catch (NumberFormatException e)
                {
                    // A NumberFormatException thrown while building the order info is reported the
                    // same way as a failed link, with 118 and no obj.
                    e.printStackTrace();
                    msg = handler.obtainMessage(118);
                }
                break;
            default:
                // An unknown paytype also gets what code 118, but unlike the case-3 failure it
                // carries the link as obj.
                msg = handler.obtainMessage(118, String.valueOf(payLink));
                break;

        }
        handler.sendMessage(msg);
    }
}
