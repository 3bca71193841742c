/*
 * Checks that tapping the VIP image on the recharge page starts WebActivity with
 * ServerUrls.mainPageUrl plus /event/vip/ as its webUrl extra, together with a fixed webTitle.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.ServerUrls;

@RunWith(RobolectricTestRunner.class)
public class VipPageTest {
    @Test
    public void vipImageOpensTheVipPage() {
        ReChargeDetailActivity a = RechargeFlow.openRecharge();
        a.findViewById(R.id.rec_vip).performClick();
        Intent web = RechargeFlow.next(WebActivity.class);
        assertEquals(ServerUrls.mainPageUrl + "/event/vip/", web.getStringExtra("webUrl"));
        assertEquals("高级会员尊贵通道", web.getStringExtra("webTitle"));
    }
}
