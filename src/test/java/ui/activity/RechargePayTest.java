/*
 * Runs each pay type from the recharge page after picking the 3000 coin package. It then checks
 * the server's order list and the user's cash, which must remain unchanged because no order is
 * paid.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ui.activity.RechargeFlow.alert;
import static ui.activity.RechargeFlow.next;
import static ui.activity.RechargeFlow.payWith;
import static ui.activity.RechargeFlow.row;

import com.huankuai.live.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.common.ServerUrls;
import server.Pay;
import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class RechargePayTest {
    @Test
    public void eachPayTypeTakesItsPathAndTheBalanceStays() throws Exception {
        ReChargeDetailActivity a = RechargeFlow.openRecharge();
        row(a.coinRecycler, "3000钻石").performClick();

        a.findViewById(R.id.pay_now_imageview).performClick();
        payWith(a.getSupportFragmentManager(), "支付宝");
        // Alipay stops at an alert about its missing app configuration.
        Flow.waitFor(() -> "需要配置APPID | RSA_PRIVATE".equals(alert()));

        // Both 微信 and 汇付宝 end at the same toast saying WeChat is not installed.
        for (String wechat : new String[]{"微信", "汇付宝"}) {
            a.findViewById(R.id.pay_now_imageview).performClick();
            payWith(a.getSupportFragmentManager(), wechat);
            assertEquals("没有安装微信，无法进行此操作", ShadowToast.getTextOfLatestToast());
        }

        a.findViewById(R.id.pay_now_imageview).performClick();
        payWith(a.getSupportFragmentManager(), "网页支付");
        String url = next(WebActivity.class).getStringExtra("webUrl");

        // The web pay URL is built on ServerUrls.payInfoUrl, and piid=2 identifies the 3000 coin
        // package.
        assertTrue(url.startsWith(ServerUrls.payInfoUrl + "/mobilepay/WebPay/MobileSet.aspx?") && url.endsWith("&paytype=3&piid=2"));

        // One order is on the server, matching the web pay: paytype 3, amount 30, unpaid, so cash
        // stays at 5000.
        assertEquals(1, Pay.orders().size());
        JSONObject alipay = Pay.orders().get(0);
        assertEquals(3, alipay.getInt("paytype"));
        assertEquals(30, alipay.getInt("amount"));
        assertFalse(alipay.getBoolean("paid"));
        assertEquals(5000, Pay.cash(10001));
    }
}
