/*
 * Dispatches order-server replies, which arrive as a String in msg.obj, by message code. Depending
 * on the code it checks order results, builds and sends a WeChat pay request, opens a WeChat
 * mini-program, opens a WebActivity, starts Alipay or shows a failure alert. It reads and writes
 * the fragment's params, payReq and wxApi, and stores the active WeChat app id in
 * PayOrderHelper.wxAppId. Any exception is caught and shown as an order-failure toast. Messages
 * that do not return early are then passed to super.handleMessage.
 */
package ui.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.huankuai.live.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.util.LinkedList;
import java.util.List;

import app.net.PayOrderHelper;

import cz.msebera.android.httpclient.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import ui.activity.WebActivity;
import ui.util.UiUtils;

class WxPayResultHandler extends Handler {
    final QuickRechargeDialogFragment fragment;

    WxPayResultHandler(QuickRechargeDialogFragment quickRechargeDialogFragment, Looper looper) {
        super(looper);
        this.fragment = quickRechargeDialogFragment;
    }

    @Override
    public void handleMessage(Message msg) {

        try {

            // The cast expects a String or null for every code; any other type throws
            // ClassCastException, which lands in the catch and shows the failure toast.
            String reStr = (String) msg.obj;
            switch (msg.what) {
                case 106:
                    if (reStr == null) {
                        UiUtils.showAlert(fragment.getContext(), "", "", R.drawable.ic_infoicon);
                        return;
                    }

                    // A trimmed reply of 0 through -5 is treated as an error code and shown in the
                    // alert; any other reply goes to requestHeepayOrder with type "30".
                    if (TextUtils.equals(reStr.trim(), "0")
                            || TextUtils.equals(reStr.trim(), "-1")
                            || TextUtils.equals(reStr.trim(), "-2")
                            || TextUtils.equals(reStr.trim(), "-3")
                            || TextUtils.equals(reStr.trim(), "-4")
                            || TextUtils.equals(reStr.trim(), "-5")) {
                        UiUtils.showAlert(fragment.getContext(), "", "下单失败!错误码:" + reStr.trim(),
                                R.drawable.ic_infoicon);
                        return;
                    } else {
                        fragment.requestHeepayOrder("30", reStr);
                    }
                    break;
                case 105:
                    if (reStr == null) {
                        UiUtils.showAlert(fragment.getContext(), "", "", R.drawable.ic_infoicon);
                        return;
                    }
                    // parseResponse fills fragment.params, which supplies appid and prepay_id for
                    // the pay request below.
                    fragment.params = fragment.parseResponse(reStr);

                    fragment.payReq.appId = fragment.params.get("appid");
                    PayOrderHelper.wxAppId = fragment.payReq.appId;

                    fragment.payReq.partnerId = fragment.params.get("");
                    fragment.payReq.prepayId = fragment.params
                            .get("prepay_id");
                    fragment.payReq.packageValue = "Sign=WXPay";
                    // nonceStr and timeStamp are generated fresh for each request and then
                    // included among the signed parameters.
                    fragment.payReq.nonceStr = fragment.randomToken();
                    fragment.payReq.timeStamp = "" + fragment.currentTimeSeconds();

                    // The parameters are added in ascending key order, from appid through
                    // timestamp, with key last, and signParams receives them in exactly this
                    // order.
                    List params = new LinkedList();

                    params.add(new BasicNameValuePair("appid", fragment.payReq.appId));
                    params.add(new BasicNameValuePair("noncestr", fragment.payReq.nonceStr));
                    params.add(new BasicNameValuePair("package", fragment.payReq.packageValue));
                    params.add(new BasicNameValuePair("partnerid", fragment.payReq.partnerId));
                    params.add(new BasicNameValuePair("prepayid", fragment.payReq.prepayId));
                    params.add(new BasicNameValuePair("timestamp", fragment.payReq.timeStamp));
                    params.add(new BasicNameValuePair("key", ""));


                    fragment.payReq.sign = fragment.signParams(params);

                    // The app id is registered before sendReq, so the request goes out under the
                    // id just read from the reply.
                    fragment.wxApi.registerApp(fragment.payReq.appId);
                    fragment.wxApi.sendReq(fragment.payReq);

                    break;
                case 194:
                    if (reStr == null) {
                        return;
                    }
                    JSONObject localObject3 = null;
                    try {
                        localObject3 = new JSONObject(reStr);
                        // A reply without respCode shows no toast; only "0000" shows the success
                        // toast, and other codes show nothing.
                        if (!localObject3.has("respCode")) {
                            break;
                        }
                        String localObject4 = localObject3.getString("respCode");
                        if ("".equals(localObject4)) {
                            return;
                        } else if ("0000".equals(localObject4)) {
                            Toast.makeText(fragment.getContext(), "支付成功,请重新登录以更新你的账户信息及余额!",
                                    Toast.LENGTH_LONG).show();
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 111:
                    // A null reply makes the JSONObject constructor throw, so the catch shows the
                    // order-failure toast.
                    JSONObject jsonResponse = new JSONObject(reStr);
                    String code = jsonResponse.optString("return_code", "");
                    JSONObject wxInfo = null;
                    String wxPackageStr = jsonResponse.optString("package_json", "");
                    if (!TextUtils.isEmpty(wxPackageStr)) {
                        wxInfo = new JSONObject(wxPackageStr);
                    }

                    String appid1 = jsonResponse.optString("appid1", "");

                    // The app id is stored before the result checks, so it is replaced even when
                    // the order failed.
                    PayOrderHelper.wxAppId = appid1;


                    // Both return_code and result_code must equal SUCCESS, ignoring case. A failed
                    // return_code shows return_msg, and a failed result_code shows err_code_des.
                    if ("SUCCESS".equalsIgnoreCase(code)) {
                        code = jsonResponse.optString("result_code", "");
                        if ("SUCCESS".equalsIgnoreCase(code)) {
                            if (wxInfo != null && !TextUtils.isEmpty(wxInfo.optString("prepay_id", ""))) {
                                String appid = wxInfo.optString("app_id", "");
                                String path = wxInfo.optString("prepay_id", "");
                                if (!TextUtils.isEmpty(path)) {
                                    // For example, app_id wx1 and prepay_id p9 give the path
                                    // pages/index/index?appId=wx1&prepayId=p9.
                                    path = "pages/index/index?appId=" + appid + "&prepayId=" + path;
                                    WXLaunchMiniProgram.Req wxLaunchMiniReq = new WXLaunchMiniProgram.Req();
                                    wxLaunchMiniReq.userName = wxInfo.optString("original_id", "");
                                    wxLaunchMiniReq.path = path;
                                    // Type 0 selects the release build of the mini-program in the
                                    // WeChat SDK.
                                    wxLaunchMiniReq.miniprogramType = 0;

                                    fragment.wxApi.registerApp(PayOrderHelper.wxAppId);
                                    //调用api接口
                                    fragment.wxApi.sendReq(wxLaunchMiniReq);
                                }
                            }

                        } else {
                            Toast.makeText(fragment.getContext(), jsonResponse.optString("err_code_des", ""), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(fragment.getContext(), jsonResponse.optString("return_msg", ""), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 110: {
                    WebActivity.start(fragment.requireActivity(), reStr, "", 2);
                    break;
                }
                case 103:
                    fragment.payByAlipay(reStr);
                    break;
                case 118:
                    UiUtils.showAlert(fragment.getContext(), "", "", R.drawable.ic_infoicon);
                    break;
                case 119:
                    UiUtils.showAlert(fragment.getContext(), "", "生成订单失败,请重新提交", R.drawable.ic_infoicon);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(fragment.getContext(), "生成订单失败,请重新提交", Toast.LENGTH_LONG).show();
        }
        // Reached by cases that break or leave the switch, and after a caught exception; early
        // returns skip it.
        super.handleMessage(msg);
    }
}
