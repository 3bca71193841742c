/*
 * Covers the recharge page: the balance shown, picking coin and VIP packages across the two tabs,
 * and the web-pay URL. It then covers a server config with no coin options, where paying on the
 * coin tab has nothing to buy. Finally it covers a stopped server, where the pay options request
 * fails and its loading dialog still closes.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ui.activity.RechargeFlow.next;
import static ui.activity.RechargeFlow.payWith;
import static ui.activity.RechargeFlow.row;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.huankuai.live.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.LiveServer;
import server.ServerState;
import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class RechargePageTest {
    @Test
    public void showsBalancePackagesAndSwitchesTabs() throws Exception {
        ReChargeDetailActivity a = RechargeFlow.openRecharge();
        // The balance arrives asynchronously, and 5000 is the amount expected for alice.
        Flow.waitFor(() -> "5000".contentEquals(((TextView) a.findViewById(R.id.user_money)).getText()));
        row(a.coinRecycler, "3000钻石").performClick();
        assertEquals("3000钻石", a.selectedInfo.getSubject());

        ((TabLayout) a.findViewById(R.id.rec_type_tab)).getTabAt(1).select();
        assertEquals(View.GONE, a.coinRecycler.getVisibility());
        row(a.vpRecycler, "VIP月卡");
        assertEquals("VIP月卡", a.selectedInfo.getSubject());
        a.findViewById(R.id.pay_now_imageview).performClick();
        payWith(a.getSupportFragmentManager(), "网页支付");
        assertTrue(next(WebActivity.class).getStringExtra("webUrl").endsWith("&paytype=3&piid=3"));

        // no coin packages on offer: the page opens with the VIP ones; paying on the coin tab has nothing to buy
        try (AutoCloseable vipOnly = ServerState.answer("/v3/payconfig.aspx", own -> {
            JSONArray cats = own.getJSONArray("payconfigs");
            for (int i = 0; i < cats.length(); i++) {
                JSONArray opts = new JSONArray(cats.getJSONObject(i).getString("PayOptions"));
                for (int j = opts.length() - 1; j >= 0; j--) if ("0".equals(opts.getJSONObject(j).getString("mode"))) opts.remove(j);
                cats.getJSONObject(i).put("PayOptions", opts.toString());
            }
            return own;
        })) {
            // A fresh activity fetches the rewritten config, and a non-null vpAdapter marks that
            // config as loaded.
            ReChargeDetailActivity b = Robolectric.buildActivity(ReChargeDetailActivity.class).setup().get();
            Flow.waitFor(() -> b.vpAdapter != null);
            b.findViewById(R.id.pay_now_imageview).performClick();
            assertEquals("没有可购买的选项", ShadowToast.getTextOfLatestToast());
            ((TabLayout) b.findViewById(R.id.rec_type_tab)).getTabAt(1).select();
            row(b.vpRecycler, "VIP月卡");
        }

        // offline: the pay options request fails, and its loading dialog closes
        LiveServer.stop();
        // Resetting drops earlier dialogs, so the latest dialog is the new activity's loading
        // dialog.
        ShadowDialog.reset();
        Robolectric.buildActivity(ReChargeDetailActivity.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        Flow.waitFor(() -> !loading.isShowing());
    }
}
