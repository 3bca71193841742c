/*
 * Opens the quick-recharge dialog over the home screen, picks a package and pays twice through the
 * shared RechargeFlow helpers. The first payment type has no app keys configured, so it shows an
 * alert, but one order is still recorded on the server. The web payment starts WebActivity with a
 * URL ending in paytype=3&piid=2. A result message posted straight to the dialog's handler checks
 * the failure toast.
 */
package ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ui.activity.RechargeFlow.alert;
import static ui.activity.RechargeFlow.payWith;
import static ui.activity.RechargeFlow.row;

import android.os.Message;

import com.huankuai.live.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.Pay;
import support.Flow;
import ui.activity.HomeActivity;
import ui.activity.RechargeFlow;
import ui.activity.WebActivity;

@RunWith(RobolectricTestRunner.class)
public class QuickRechargeDialogFragmentTest {
    @Test
    public void showsBalanceAndPackagesAndPays() throws Exception {
        HomeActivity home = RechargeFlow.home();
        QuickRechargeDialogFragment df = new QuickRechargeDialogFragment();
        df.showDialog(home.getSupportFragmentManager());
        // the balance line (the package cells reuse its id)
        Flow.waitFor(() -> df.getView() != null && df.recyclerViews.size() == 2 && RechargeFlow.find(df.getView(), "5000") != null);
        row(df.recyclerViews.get(0), "3000钻石").performClick();
        assertEquals("3000钻石", df.selectedOption.getSubject());

        df.getView().findViewById(R.id.tv_recharge).performClick();
        payWith(home.getSupportFragmentManager(), "支付宝");
        Flow.waitFor(() -> "需要配置APPID | RSA_PRIVATE".equals(alert()));
        // Exactly one order exists after the first attempt, even though that payment stopped at
        // the configuration alert.
        assertEquals(1, Pay.orders().size());

        df.getView().findViewById(R.id.tv_recharge).performClick();
        payWith(home.getSupportFragmentManager(), "网页支付");
        assertTrue(RechargeFlow.next(WebActivity.class).getStringExtra("webUrl").endsWith("&paytype=3&piid=2"));
        // The balance is still the 5000 shown at the start, so starting either payment did not
        // change it.
        assertEquals(5000, Pay.cash(10001));
        // an Alipay answer other than paid says the payment failed
        df.handler.sendMessage(Message.obtain(df.handler, 1103, Map.of("resultStatus", "6001", "result", "")));
        // idleMainLooper runs the posted message, so the toast exists before it is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }
}
