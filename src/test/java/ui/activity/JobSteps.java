package ui.activity;

import android.app.Activity;

import com.huankuai.live.R;

import org.robolectric.RuntimeEnvironment;

import store.MyInfo;
import support.Flow;
import support.Home;
import ui.view.SeparatedEditText;

/** Steps shared by the settings-area job tests. */
final class JobSteps {
    private JobSteps() {
    }

    /** Logs alice in from the launcher and opens the settings from the "me" tab. */
    static SettingActivity settings() {
        return settings(home("alice", "alice123"));
    }

    static SettingActivity settings(HomeActivity home) {
        home.findViewById(R.id.iv_mine_fra_setting).performClick();
        return Flow.next(SettingActivity.class);
    }

    static HomeActivity home() {
        return home("alice", "alice123");
    }

    /** Logs a seed user in, waits for the user's details with the real-name record, and opens the "me" tab. */
    static HomeActivity home(String account, String password) {
        HomeActivity home = Home.open(account, password);
        Flow.waitFor(() -> MyInfo.get().getUserid() > 0 && MyInfo.get().getRealName1() != null);
        home.findViewById(R.id.tab_me).performClick();
        return home;
    }

    static void enter(Activity a, String pwd) {
        ((SeparatedEditText) a.findViewById(R.id.etPwd)).setText(pwd);
        a.findViewById(R.id.btn_next).performClick();
    }

    static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
