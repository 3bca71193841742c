/*
 * Deletes dave's account from account security through the web page's writeOff bridge call,
 * handing each activity result back by hand. It then checks that the login screen opens with its
 * toast, the stored token is empty, and the server no longer finds uid 10005.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import store.UserPreUtils;
import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class DeleteAccountJobTest {
    @Test
    public void deleteTheAccount() throws Exception {
        // dave has no real-name record in the seed
        SettingActivity s = JobSteps.settings(JobSteps.home("dave", "dave123"));
        s.findViewById(R.id.rl_account_secure).performClick();
        // The start intents are only peeked, not taken, so Flow.next can still pick the screens
        // up; they are kept so the results below can be addressed to them.
        Intent secureIntent = shadowOf(s).peekNextStartedActivityForResult().intent;
        AccountSecureActivity secure = Flow.next(AccountSecureActivity.class);
        secure.findViewById(R.id.rl_unregister).performClick();
        Intent page = shadowOf(secure).peekNextStartedActivityForResult().intent;
        WebActivity web = Flow.next(WebActivity.class);
        ((WebAuthBridge) shadowOf(web.webView.getWebView()).getJavascriptInterface("JsInterface")).writeOff();
        // The web screen reports SettingActivity.requestCode as its result code; account security,
        // given that result, is expected to finish.
        assertEquals(SettingActivity.requestCode, shadowOf(web).getResultCode());
        shadowOf(secure).receiveResult(page, SettingActivity.requestCode, null);
        assertTrue(secure.isFinishing());
        // The result code of account security is passed on to settings, which must then open the
        // login screen.
        shadowOf(s).receiveResult(secureIntent, shadowOf(secure).getResultCode(), null);
        Flow.next(LoginActivity.class);
        Flow.waitFor(() -> "账户已注销".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(android.text.TextUtils.isEmpty(UserPreUtils.getToken()));
        assertTrue(Flow.server("/live/user.aspx?act=UserDetail&uid=10005", "tok10005").contains("User not found"));
    }
}
