/*
 * Payment helpers. startPay hands order details to a background PayOrderThread. buildPayUrl
 * composes a payment query URL from the order and user ids and, in most branches, fetches it.
 * buildAlipayOrderInfo assembles a key=value order string for the Alipay mobile payment service.
 * buildPayUrl returns either the response body or, for some methods, the URL itself.
 */
package app.net;

import android.os.Handler;

import app.common.Logger;
import app.common.ServerUrls;

import entity.UserPayInfor;

public class PayOrderHelper {
    public static String wxAppId = "YOUR_WECHAT_APP_ID";

    /**
     * The Handler and all order fields go to the thread, which is started immediately.
     */
    public static void startPay(UserPayInfor infor, String url, Handler handler,
                               String body, String subject, String notifyUrl, String returnUrl,int style) {
        PayOrderThread payThread = new PayOrderThread(url, style
                , body, subject, notifyUrl, returnUrl, infor, handler);
        payThread.start();
    }

    /**
     * The ids are appended in parameter order as userid, masterid, roomid and anchorid.
     */
    static String buildPayUrl(String key, int orderId, String roomId, String userId,
                              String siteId, String platformId, int payMethod) {
        String payUrl;
        // Method 5 adds ismv=6 to the check-parameter URL.
        if (payMethod == 5) {
            payUrl = ServerUrls.appendDefaultCheckParams(key.trim()) + "&userid=" + roomId + "&masterid=" + userId + "&roomid=" + siteId + "&anchorid=" + platformId + "&ismv=" + 6;
        } else if (payMethod >= 990) {
            payMethod %= 10;
            if (payMethod == 1) payUrl = ServerUrls.mobileSetUrl()+ "&userid=" + roomId + "&masterid=" + userId + "&roomid=" + siteId + "&anchorid=" + platformId +
                    "&paytype=" + 8 + "&piid=" + orderId + "&app=1";
            else return ServerUrls.mobileSetUrl() + "&userid=" + roomId + "&masterid=" + userId + "&roomid=" + siteId + "&anchorid=" + platformId +
                        "&paytype=" + payMethod + "&piid=" + orderId;

        } else {
            // Any other method uses the check-parameter URL with only the four ids.
            payUrl = ServerUrls.appendDefaultCheckParams(key.trim()) + "&userid=" + roomId + "&masterid=" + userId + "&roomid=" + siteId + "&anchorid=" + platformId;
        }

        Logger.print(payUrl);
        String requestResult = "";
        try {
            // The response is decoded as gb2312, and a failed request leaves the empty string as
            // the result.
            requestResult = HttpUtil.get(payUrl, "gb2312");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestResult;
    }

	/**
	 * Fields are key="value" pairs joined by & in a fixed order, ending with return_url from
	 * ServerUrls.mobileBaseUrl. The subject fills both subject and body, and amount becomes
	 * total_fee.
	 */
	static String buildAlipayOrderInfo(String tradeNumber,UserPayInfor infor){
       
		String dpa =     "partner="+"\"YOUR_ALIPAY_PARTNER_ID\"";
		  
		        // 商户收款账号  
		        String seller = "seller_id=\"seller@shop.example\"";
		  
		        // 订单数据
		        String payOrderNum = "out_trade_no=\"" + tradeNumber + "\"";   
		        String goodsName = "subject=\""+infor.subject+"\""; 
		        String detailsGoods = "body="+"\""+infor.subject+"\"";
		        String price = "total_fee=" + "\""+infor.amount+"\"";  
		        // 服务器异步通知页面路径
		        String overnotific="notify_url=\"http://pay.shop.example/newpay/NotifyMobileAliPay1.aspx\"";
		        //  接口名称，固定值  
		        String server="service=\"mobile.securitypay.pay\"";
		        // 支付类型，固定值  
		        String payType="payment_type="+"\"1\"";
		        // 参数编码，固定值  
		        String inputCharset="_input_charset="+"\"utf-8\"";
		        // 未付款交易的超时时间：30分钟
		        String pay_time ="it_b_pay="+"\"30m\"";
		          
		              StringBuilder orderInfo = new StringBuilder();  
		          
		              orderInfo.append(dpa);
		              orderInfo.append("&");  
		              orderInfo.append(seller);  
		              orderInfo.append("&");  
		              orderInfo.append(payOrderNum);  
		              orderInfo.append("&");  
		              orderInfo.append(goodsName);  
		              orderInfo.append("&");  
		              orderInfo.append(detailsGoods);  
		              orderInfo.append("&");  
		              orderInfo.append(price);  
		              orderInfo.append("&");    
		              orderInfo.append(overnotific);  
		              orderInfo.append("&");  
		              orderInfo.append(server);  
		              orderInfo.append("&");  
		              orderInfo.append(payType);  
		              orderInfo.append("&");  
		              orderInfo.append(inputCharset);  
		              orderInfo.append("&");  
		              orderInfo.append(pay_time);    
		              orderInfo.append("&");  
			          orderInfo.append("return_url=\"");

			          orderInfo.append(ServerUrls.mobileBaseUrl);

			          orderInfo.append("\"");

			          return orderInfo.toString(); 
			          

	}

}
