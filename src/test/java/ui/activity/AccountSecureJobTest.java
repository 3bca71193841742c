/*
 * Drives alice's account-security screens end to end: binding a phone through the web page's
 * script bridge, submitting real-name details, opening the camera permission's settings, then
 * logging out and back in to check that the bound phone was kept. Each step clicks a view, takes
 * the screen it opens with Flow.next, and checks a toast, a started Intent or the server's stored
 * user detail. The settings and account-security screens opened at the start are reused for every
 * step, so the steps must run in this order.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class AccountSecureJobTest {
    @Test
    public void realNameBindPhoneAndPermissions() throws Exception {
        SettingActivity s = JobSteps.settings();
        s.findViewById(R.id.rl_account_secure).performClick();
        AccountSecureActivity secure = Flow.next(AccountSecureActivity.class);
        secure.findViewById(R.id.rl_certification).performClick();
        WebActivity phone = Flow.next(WebActivity.class);
        // The phone page is called directly through its JsInterface bridge with an empty first
        // argument, the way the page's own script would call it.
        assertTrue(phone.getIntent().getStringExtra("webUrl").contains("/UserPhone/Index.aspx"));
        ((ui.webView.JsBridge) shadowOf(phone.webView.getWebView()).getJavascriptInterface("JsInterface")).getIdPhone("", "13900000000");
        Flow.waitFor(() -> "绑定手机成功".equals(ShadowToast.getTextOfLatestToast()));

        // After the phone is bound, the same row is expected to open the real-name form instead of
        // the phone page.
        secure.findViewById(R.id.rl_certification).performClick();
        RealNameActivity real = Flow.next(RealNameActivity.class);
        // The form's fields are read by position, not id: child 1 is the name, child 2 the ID
        // number and child 3 the submit view, so reordering the layout breaks these casts.
        ViewGroup form = (ViewGroup) ((ViewGroup) real.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText("Alice A");
        ((EditText) form.getChildAt(2)).setText("110101199001011234");
        form.getChildAt(3).performClick();
        Flow.waitFor(real::isFinishing);
        assertTrue(Flow.server("/live/user.aspx?act=UserDetail&uid=10001", "tok10001").contains("110101199001011234"));

        secure.findViewById(R.id.rl_private_setting).performClick();
        PrivatePermissionActivity perm = Flow.next(PrivatePermissionActivity.class);
        perm.findViewById(R.id.ps_camera).findViewById(R.id.permission_isOn).performClick();
        // The tap does not change the permission itself; the next started Intent must be the
        // system's app-details settings page.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());

        // the server kept the phone sent with the real name: after logging out and in, account security shows it bound
        s.findViewById(R.id.txt_out).performClick();
        // Logging out from the settings screen held since the start lands on the login screen, so
        // a fresh login reloads the user from the server.
        LoginActivity login = Flow.next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_ac_account)).setText("alice");
        ((EditText) login.findViewById(R.id.et_login_ac_password)).setText("alice123");
        login.findViewById(R.id.v_login_with_account).performClick();
        HomeActivity home = Flow.next(HomeActivity.class);
        home.findViewById(R.id.tab_me).performClick();
        JobSteps.settings(home).findViewById(R.id.rl_account_secure).performClick();
        AccountSecureActivity again = Flow.next(AccountSecureActivity.class);
        // The masked number keeps the first three and last four digits: 13900000000 shows as
        // 139****0000.
        Flow.waitFor(() -> "139****0000".equals(((TextView) again.findViewById(R.id.txt_bindphone)).getText().toString()));
        assertEquals("13900000000", Flow.detail(10001, "tok10001").getJSONObject("realName1").getString("phoneNum"));
    }
}
