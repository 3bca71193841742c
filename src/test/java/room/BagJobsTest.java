/*
 * Plays a backpack gift send as the bag page would. The test fetches the page the gift dialog's
 * WebView loaded, pulls the item argument out of its sendItem call, invokes the "webgame" bridge
 * with it, and checks the JavaScript answer the app evaluates back into the page.
 */
package room;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.huankuai.live.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Flow;
import ui.dialog.GiftDialog;

/** Job: a backpack gift from the gift dialog's bag page, answered through mobilePhoneToJs. */
@RunWith(RobolectricTestRunner.class)
public class BagJobsTest {
    @Test
    public void backpackGiftAnswersThePage() throws Exception {
        RoomActivity room = GiftFlow.enter();
        GiftDialog d = GiftFlow.openTab(room, R.id.gift_beg);
        WebView web = d.getWebViewContainer().getWebView();
        // The WebView loads nothing in Robolectric, so the page is fetched directly from the URL
        // it was given.
        String url = shadowOf(web).getLastLoadedUrl();
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The stub's bag holds three roses.
        assertTrue(page, page.contains("Rose x3"));
        // the user taps the bag's rose: the page calls the bridge with its entry
        String quoted = page.substring(page.indexOf("sendItem(") + 9, page.indexOf(")'>"));
        Object bridge = shadowOf(web).getJavascriptInterface("webgame");
        // JSONTokener unquotes the literal to the plain string the page would pass. The bridge is
        // called by reflection, since only its registered name is known here.
        bridge.getClass().getMethod("sendItem", String.class).invoke(bridge, (String) new JSONTokener(quoted).nextValue());
        // The app answers asynchronously, so the test waits for a sendRet call to be evaluated.
        Flow.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("sendRet"));
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The answer goes through mobilePhoneToJs with ret "1" and the anchor's id 20001 as the
        // receiver.
        assertTrue(js, js.startsWith("javascript:mobilePhoneToJs(") && js.contains("\"ret\":\"1\"") && js.contains("\"toid\":\"20001\""));
    }

}
