/*
 * Posts pay result messages straight to ReChargeDetailActivity's uiHandler and checks the toast
 * each one produces.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import entity.PaymentInfo;

@RunWith(RobolectricTestRunner.class)
public class PayResultHandlerTest {
    @Test
    public void readsEachPayResultCode() {
        ReChargeDetailActivity a = RechargeFlow.openRecharge();
        String[][] codes = {{"9000", "支付成功,请重新登录以更新你的账户信息及余额!"}, {"8000", "支付结果确认中"},
                {"6001", "支付失败"}, {"4000", "支付失败"}};
        for (String[] c : codes) {
            // A 1103 message carries a map with resultStatus. Idling the main looper runs the
            // handler before the toast is read. The code is the assertion message, so a failure
            // names it, and 6001 and 4000 share one failure text.
            a.uiHandler.sendMessage(Message.obtain(a.uiHandler, 1103, Map.of("resultStatus", c[0], "result", "")));
            ShadowLooper.idleMainLooper();
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        PaymentInfo refused = new PaymentInfo();
        refused.setHasError(true);
        refused.setMessage("agent_id error");
        // A 1101 message with an error PaymentInfo shows its message text unchanged as the toast.
        a.uiHandler.sendMessage(Message.obtain(a.uiHandler, 1101, refused));
        ShadowLooper.idleMainLooper();
        assertEquals("agent_id error", ShadowToast.getTextOfLatestToast());
    }
}
