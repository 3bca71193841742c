/*
 * Covers the login screen: a plain login, a wrong password and an empty account, the privacy
 * dialog shown when the protocol box is left unticked, the protocol links, the server-address tail
 * on the screen, and WeChat login where WeChat is missing. Most tests tick the protocol box before
 * logging in; the one that does not expects the privacy dialog instead. freshStart resets shared
 * static state so each test begins logged out.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.huankuai.live.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.ServerUrls;
import app.storage.PermissionStore;
import server.LiveServer;
import socket.MainSocketCenter;
import store.MyInfo;
import store.UserPreUtils;
import support.Flow;
import support.Home;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Statics outlive a test: each starts with no stored login (UserPreUtils) and with the previous
     * test's socket dropped as a lost link would be, so the splash waits for a fresh verify.
     */
    @Before
    public void freshStart() {
        // Without this, a login stored by an earlier test would take the splash straight to home.
        UserPreUtils.clearUser();
        MainSocketCenter.get().connectSocketState(false);
    }

    @Test
    public void launchWithoutLoginThenLogInReachesHome() {
        Home.open("alice", "alice123");
        Flow.waitFor(() -> MyInfo.get().getUserid() == 10001);
    }

    @Test
    public void wrongPasswordIsRefusedAndEmptyAccountIsChecked() {
        LoginActivity login = Flow.loginScreen("alice", "wrong");
        // Ticking the protocol box lets the login request go out without the privacy dialog.
        login.findViewById(R.id.ctv_login_ac_protocol).performClick();
        login.findViewById(R.id.v_login_with_account).performClick();
        Flow.waitFor(() -> login.getString(R.string.login_error2).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // After the refusal the progress dialog is hidden again and the screen stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) login.findViewById(R.id.et_login_ac_account)).setText("");
        login.findViewById(R.id.v_login_with_account).performClick();
        // Checked without waiting: the empty account is refused on the click itself, before any
        // request.
        assertEquals(login.getString(R.string.login_error1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreeingInThePrivacyDialogIsStoredAndLoginGoesOn() {
        LoginActivity login = Flow.loginScreen("alice", "alice123");
        // With the box unticked, this click opens the privacy dialog instead of logging in.
        login.findViewById(R.id.v_login_with_account).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_mac_dialog_agree).performClick();
        assertFalse(dialog.isShowing());
        // Agreeing closes the dialog and ticks the box, so the next click logs in and the consent
        // is kept in PermissionStore.
        assertTrue(((CheckedTextView) login.findViewById(R.id.ctv_login_ac_protocol)).isChecked());
        login.findViewById(R.id.v_login_with_account).performClick();
        Flow.next(HomeActivity.class);
        assertTrue(PermissionStore.isMacPermitted());
    }

    @Test
    public void protocolLinksOpenTheirPages() {
        LoginActivity login = Flow.loginScreen("alice", "alice123");
        login.findViewById(R.id.tv_login_ac_user_protocol).performClick();
        WebActivity web = Flow.next(WebActivity.class);
        // The shadow WebView records the last URL each page loaded.
        assertEquals(ServerUrls.registerUrl(), shadowOf(web.webView.getWebView()).getLastLoadedUrl());
        login.findViewById(R.id.tv_login_ac_privacy_protocol).performClick();
        web = Flow.next(WebActivity.class);
        assertEquals(ServerUrls.privacyUrl(), shadowOf(web.webView.getWebView()).getLastLoadedUrl());
        assertEquals(login.getString(R.string.privacy_protocol), web.titleBar.getMainTv().getText().toString());
    }

    @Test
    public void loginScreenShowsTheServerAddressTail() {
        Flow.launch();
        LoginActivity login = Flow.next(LoginActivity.class);
        // The screen shows the last three characters of LiveServer.HOST.
        String tail = LiveServer.HOST.substring(LiveServer.HOST.length() - 3);
        assertEquals(tail, ((TextView) login.findViewById(R.id.tv_login_ac_server_state)).getText().toString());
    }

    @Test
    public void weChatLoginWithoutWeChatShowsTheMessage() {
        LoginActivity login = Flow.loginScreen("alice", "alice123");
        login.findViewById(R.id.ctv_login_ac_protocol).performClick();
        login.findViewById(R.id.v_we_chat_login_up).performClick();
        assertEquals("您未安装微信，无法进行此操作", ShadowToast.getTextOfLatestToast());
        // After the missing-WeChat toast the progress bar stays hidden and the account button
        // stays enabled, so an account login can still go ahead.
        assertEquals(View.INVISIBLE, login.progressBar.getVisibility());
        assertTrue(login.findViewById(R.id.v_login_with_account).isEnabled());
        login.findViewById(R.id.v_login_with_account).performClick();
        Flow.next(HomeActivity.class);
    }
}
