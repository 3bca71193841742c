package ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.huankuai.live.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

import store.MyInfo;
import support.Flow;

/** Test steps shared by the profile, follow and edit-data jobs. */
final class Profiles {
    private Profiles() {
    }

    /** From the launcher: logs in, waits for the own details, and opens the Me tab. */
    static HomeActivity loginToMe(String account, String password, int uid) {
        LoginActivity login = Flow.loginScreen(account, password);
        login.findViewById(R.id.ctv_login_ac_protocol).performClick();
        login.findViewById(R.id.v_login_with_account).performClick();
        HomeActivity home = Flow.next(HomeActivity.class);
        Flow.waitFor(() -> MyInfo.get().getUserid() == uid);
        home.findViewById(R.id.tab_me).performClick();
        Flow.waitFor(() -> home.findViewById(R.id.mineFraBodyView) != null);
        return home;
    }

    /** The server's own answer for a user's details (what it now holds). */
    static JSONObject detail(int uid) throws Exception {
        return new JSONObject(get("http://127.0.0.1:18080/live/User.aspx?act=UserDetail&uid=" + uid)).getJSONObject("data");
    }

    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void waitToast(String text) {
        Flow.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
