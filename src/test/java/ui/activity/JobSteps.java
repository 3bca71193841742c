package ui.activity;

import android.app.Activity;

import com.huankuai.live.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;

import store.MyInfo;
import support.Flow;
import ui.view.SeparatedEditText;

/** Steps shared by the settings-area job tests. */
final class JobSteps {
    private JobSteps() {
    }

    /** Logs alice in from the launcher and opens the settings from the "me" tab. */
    static SettingActivity settings() {
        HomeActivity home = home();
        home.findViewById(R.id.iv_mine_fra_setting).performClick();
        return Flow.next(SettingActivity.class);
    }

    static HomeActivity home() {
        LoginActivity login = Flow.loginScreen("alice", "alice123");
        login.findViewById(R.id.ctv_login_ac_protocol).performClick();
        login.findViewById(R.id.v_login_with_account).performClick();
        HomeActivity home = Flow.next(HomeActivity.class);
        Flow.waitFor(() -> MyInfo.get().getUserid() == 10001 && MyInfo.get().getRealName1() != null);
        home.findViewById(R.id.tab_me).performClick();
        return home;
    }

    /** The server's answer to alice's token. */
    static String server(String path) throws Exception {
        java.net.URLConnection c = new URL("http://127.0.0.1:18080" + path).openConnection();
        c.setRequestProperty("token", "tok10001");
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void enter(Activity a, String pwd) {
        ((SeparatedEditText) a.findViewById(R.id.etPwd)).setText(pwd);
        a.findViewById(R.id.btn_next).performClick();
    }

    static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
