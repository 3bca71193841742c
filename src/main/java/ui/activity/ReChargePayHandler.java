/*
 * Receives recharge order replies as Messages and dispatches them by their what code. Depending on
 * the code it starts Alipay, a Heepay order, a WeChat Pay request, a web page or a WeChat
 * mini-program payment, or it shows an error dialog or toast. message.obj is cast to String before
 * the switch, so senders put the raw reply text or null there; anything else falls into the outer
 * catch. That catch also absorbs JSON errors from code 111: it dismisses progress and shows a
 * generic order failure toast. super.handleMessage runs after every message.
 */
package ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import app.net.PayOrderHelper;
import app.net.RsaSigner;
import app.net.XmlResponseParser;

import com.huankuai.live.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import app.common.Logger;

import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.NameValuePair;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ui.util.UiUtils;

class ReChargePayHandler extends Handler {
    final ReChargeDetailActivity activity;

    /**
     * The Looper decides which thread handleMessage runs on. The dialogs and toasts below expect
     * it to be the main looper.
     */
    ReChargePayHandler(ReChargeDetailActivity reChargeDetailActivity, Looper looper) {
        super(looper);
        this.activity = reChargeDetailActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        try {
            String str = (String) message.obj;
            switch (message.what) {
                case 103: {
                    // Code 103: the reply string is passed unchanged to startAlipay as the order
                    // info. Progress is hidden only after the launch.
                    activity.startAlipay(str);
                    activity.dismissProgress();
                    break;
                }
                case 106: {
                    if (str == null) {
                        activity.dismissProgress();
                        UiUtils.showAlert(activity, "提示", "下单失败!", R.drawable.ic_infoicon);
                        break;
                    } else {
                        // Trimmed replies "0" and "-1" through "-5" count as error codes. For
                        // example, " -3 " shows "下单失败!错误码:-3". Any other non-null text goes to
                        // startHeepayOrder with the fixed first argument "30".
                        if (TextUtils.equals(str.trim(), "0") || TextUtils.equals(str.trim(), "-1") || TextUtils.equals(str.trim(), "-2") || TextUtils.equals(str.trim(), "-3") || TextUtils.equals(str.trim(), "-4") || TextUtils.equals(str.trim(), "-5")) {
                            activity.dismissProgress();
                            UiUtils.showAlert(activity, "提示", "下单失败!错误码:" + str.trim(), R.drawable.ic_infoicon);
                        } else {
                            activity.startHeepayOrder("30", str);
                            activity.dismissProgress();
                        }
                    }
                    break;
                }
                case 105: {//微信付款消息
                    if (str == null) {
                        activity.dismissProgress();
                        UiUtils.showAlert(activity, "提示", "下单失败！", R.drawable.ic_infoicon);
                    } else {
                        // The WeChat reply is XML. Its appid, mch_id and prepay_id fill the
                        // activity's shared payReq, and the app id is also copied into the static
                        // PayOrderHelper.wxAppId.
                        activity.paramMap = XmlResponseParser.parseXmlResponse(str);
                        activity.payReq.appId = activity.paramMap.get("appid");
                        PayOrderHelper.wxAppId = activity.payReq.appId;
                        activity.payReq.partnerId = activity.paramMap.get("mch_id");
                        activity.payReq.prepayId = activity.paramMap.get("prepay_id");
                        activity.payReq.packageValue = "Sign=WXPay";
                        // The nonce and the timestamp in seconds are generated on the device, not
                        // taken from the server reply.
                        activity.payReq.nonceStr = activity.createNonce();
                        activity.payReq.timeStamp = String.valueOf(activity.currentTimeSeconds());
                        // The first six keys go in alphabetical order, and key is appended last.
                        // buildSignedQuery turns this list into payReq.sign, so the values here
                        // must match the payReq fields sent below.
                        List<NameValuePair> linkedList = new LinkedList<>();
                        linkedList.add(new BasicNameValuePair("appid", activity.payReq.appId));
                        linkedList.add(new BasicNameValuePair("noncestr", activity.payReq.nonceStr));
                        linkedList.add(new BasicNameValuePair("package", activity.payReq.packageValue));
                        linkedList.add(new BasicNameValuePair("partnerid", activity.payReq.partnerId));
                        linkedList.add(new BasicNameValuePair("prepayid", activity.payReq.prepayId));
                        linkedList.add(new BasicNameValuePair("timestamp", activity.payReq.timeStamp));
                        linkedList.add(new BasicNameValuePair("key", "YOUR_WECHAT_PAY_API_KEY"));
                        activity.payReq.sign = RsaSigner.buildSignedQuery(linkedList);
                        // The app is registered under the reply's appid immediately before
                        // sendReq, so the request goes out under that id.
                        activity.wxApi.registerApp(activity.payReq.appId);
                        activity.wxApi.sendReq(activity.payReq);
                        activity.dismissProgress();
                    }
                    break;
                }
                case 110: {
                    Logger.info("ReChargeDetailActivity", "strRet: " + str);
                    activity.dismissProgress();
                    // Code 110: the raw reply is passed to WebActivity.start as its first
                    // argument, with "" and 2 as the other arguments.
                    WebActivity.start(activity, str, "", 2);
                    break;
                }
                case 111: {
                    activity.dismissProgress();
                    // Progress is already hidden at this point. A malformed reply throws
                    // JSONException, and the outer catch then shows the generic failure toast.
                    JSONObject jSONObject = new JSONObject(str);
                    JSONObject jSONObject2 = null;
                    // package_json carries a nested JSON object encoded as a string. It is parsed
                    // only when non-empty, so jSONObject2 stays null otherwise.
                    String optString = jSONObject.optString("package_json", "");
                    if (!TextUtils.isEmpty(optString)) {
                        jSONObject2 = new JSONObject(optString);
                    }
                    // wxAppId is overwritten from appid1 before any status check, so this happens
                    // even when the order then fails.
                    PayOrderHelper.wxAppId = jSONObject.optString("appid1", "");
                    // A launch needs both return_code and result_code equal to SUCCESS
                    // (case-insensitive) and a non-empty prepay_id. A failed return_code toasts
                    // return_msg, a failed result_code toasts err_code_des, and a missing
                    // prepay_id ends silently.
                    if ("SUCCESS".equalsIgnoreCase(jSONObject.optString("return_code", ""))) {
                        if ("SUCCESS".equalsIgnoreCase(jSONObject.optString("result_code", ""))) {
                            if (jSONObject2 != null && !TextUtils.isEmpty(jSONObject2.optString("prepay_id", ""))) {
                                String optString2 = jSONObject2.optString("app_id", "");
                                String optString3 = jSONObject2.optString("prepay_id", "");
                                if (!TextUtils.isEmpty(optString3)) {
                                    // Example: app_id "A" and prepay_id "B" give the path
                                    // "pages/index/index?appId=A&prepayId=B".
                                    String str2 = "pages/index/index?appId=" + optString2 + "&prepayId=" + optString3;
                                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                    req.userName = jSONObject2.optString("original_id", "");
                                    req.path = str2;
                                    // In the WeChat SDK, type 0 selects the release build of the
                                    // mini program named by original_id.
                                    req.miniprogramType = 0;
                                    activity.wxApi.registerApp(PayOrderHelper.wxAppId);
                                    activity.wxApi.sendReq(req);
                                    break;
                                }
                            }
                        } else {
                            // A Toast duration of 0 is LENGTH_SHORT. The 1 used further down is
                            // LENGTH_LONG.
                            Toast.makeText(activity.getApplicationContext(), jSONObject.optString("err_code_des", ""), 0).show();
                            break;
                        }
                    } else {
                        Toast.makeText(activity.getApplicationContext(), jSONObject.optString("return_msg", ""), 0).show();
                        break;
                    }
                    break;
                }
                // Codes 118 and 119 need no reply text. They only hide progress and ask the user
                // to submit again.
                case 118: {
                    activity.dismissProgress();
                    UiUtils.showAlert(activity, "提示", "获取订单号出错,请重新提交！", R.drawable.ic_infoicon);
                    break;
                }
                case 119: {
                    activity.dismissProgress();
                    UiUtils.showAlert(activity, "提示", "生成订单失败,请重新提交", R.drawable.ic_infoicon);
                    break;
                }
                case 194: {
                    // Code 194 never dismisses progress. A null reply only logs. respCode "W101"
                    // logs a user cancel, "0000" toasts success, and any other or missing respCode
                    // does nothing.
                    if (str == null) {
                        Logger.info("ReChargeDetailActivity", "通知失败！");
                        break;
                    } else {
                        Logger.info("ReChargeDetailActivity", "支付响应数据：" + str);
                        // This inner try/catch keeps bad notification JSON out of the outer catch,
                        // so it never produces the order failure toast.
                        try {
                            JSONObject jsonObj = new JSONObject(str);
                            if (jsonObj.has("respCode")) {
                                String code = jsonObj.getString("respCode");
                                if ("W101".equals(code)) {
                                    Logger.info("ReChargeDetailActivity", "易联支付,用户取消支付!");
                                } else if ("0000".equals(code)) {
                                    Toast.makeText(activity, "支付成功,请重新登录以更新你的账户信息及余额!", 1).show();
                                    break;
                                }
                            }
                        } catch (JSONException e) {
                            Logger.info("ReChargeDetailActivity", "解析处理失败！");
                            e.printStackTrace();
                        }
                    }
                    break;
                }
            }
        } catch (Exception e2) {
            // Catches any failure in the branches above, including a non-String obj. Progress is
            // hidden so the spinner never stays up.
            activity.dismissProgress();
            e2.printStackTrace();
            Toast.makeText(activity, "生成订单失败,请重新提交", 1).show();
        }
        super.handleMessage(message);
    }
}
