/*
 * Drives the JavaScript bridge that WebActivity registers under the name JsInterface, calling its
 * methods directly as a page script would. Each call is checked by the screen or effect it causes:
 * the recharge page, the gift rank opened at a given tab, the teen password screen with type 0, a
 * phone-binding toast, the share dialog, and finally an exit in which both open screens finish.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.material.tabs.TabLayout;
import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.Flow;
import ui.activity.teenager.TeenPswActivity;
import ui.webView.JsBridge;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeJobTest {
    @Test
    public void webBridgeActions() {
        HomeActivity home = JobSteps.home();
        WebActivity.start(home, "http://127.0.0.1:18080/event/vip/");
        WebActivity web = Flow.next(WebActivity.class);
        // The shadow WebView keeps the objects passed to addJavascriptInterface, so the bridge is
        // taken by its registered name instead of being built here.
        JsBridge bridge = (JsBridge) shadowOf(web.webView.getWebView()).getJavascriptInterface("JsInterface");
        bridge.myTopUp();
        ReChargeDetailActivity recharge = Flow.next(ReChargeDetailActivity.class);
        recharge.findViewById(R.id.rec_vip).performClick();
        assertTrue(Flow.next(WebActivity.class).getIntent().getStringExtra("webUrl").endsWith("/event/vip/"));
        // the week-star rank opens at the gift the page names (Car, the third)
        bridge.goRankList(3);
        TabLayout gifts = Flow.next(UserGiftRankActivity.class).findViewById(R.id.rank_gift_tab);
        // The rank tabs are filled only after a wait, so the selected tab can be read only once at
        // least one tab exists.
        Flow.waitFor(() -> gifts.getTabCount() > 0);
        assertEquals("Car", gifts.getTabAt(gifts.getSelectedTabPosition()).getText().toString());
        bridge.openTeen();
        assertEquals(0, Flow.next(TeenPswActivity.class).getIntent().getIntExtra("type", -1));
        bridge.getIdPhone("", "13900000000");
        Flow.waitFor(() -> "绑定手机成功".equals(ShadowToast.getTextOfLatestToast()));
        bridge.share("title", "text", "http://127.0.0.1:18080/event/vip/", "");
        Flow.waitFor(() -> web.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ui.dialog.ShareDf));
        bridge.exitApp();
        // Both the web page and the HomeActivity opened first have to be finishing, so exitApp
        // closes more than the screen it was called from.
        Flow.waitFor(() -> web.isFinishing() && home.isFinishing());
    }
}
