package ui.activity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huankuai.live.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import store.MyInfo;
import support.Flow;

/** Its own class: the stored login would otherwise reach the other login tests. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {
    @Test
    public void launchWithStoredLoginLandsOnHome() {
        LoginActivity login = Flow.loginScreen("bob", "bob123");
        login.findViewById(R.id.ctv_login_ac_protocol).performClick();
        login.findViewById(R.id.v_login_with_account).performClick();
        Flow.next(HomeActivity.class);
        Flow.waitFor(() -> MyInfo.get().getUserid() == 10002);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }

        Flow.launch();
        List<String> started = new ArrayList<>();
        Flow.waitFor(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                started.add(i.getComponent().getClassName());
            }
            return started.contains(HomeActivity.class.getName());
        });
        assertFalse(started.contains(LoginActivity.class.getName()));
    }
}
