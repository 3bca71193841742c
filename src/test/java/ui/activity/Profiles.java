package ui.activity;

import android.view.View;
import android.widget.TextView;

import com.huankuai.live.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.shadows.ShadowToast;

import store.MyInfo;
import support.Flow;
import support.Home;

/** Test steps shared by the profile, follow and edit-data jobs. */
final class Profiles {
    private Profiles() {
    }

    /** From the launcher: logs in, waits for the own details, and opens the Me tab. */
    static HomeActivity loginToMe(String account, String password, int uid) {
        HomeActivity home = Home.open(account, password);
        Flow.waitFor(() -> MyInfo.get().getUserid() == uid);
        home.findViewById(R.id.tab_me).performClick();
        Flow.waitFor(() -> home.findViewById(R.id.mineFraBodyView) != null);
        return home;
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
