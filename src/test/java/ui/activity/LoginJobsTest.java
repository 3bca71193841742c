package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import store.MyInfo;
import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    @Test
    public void launchWithoutLoginThenLogInReachesHome() {
        LoginActivity login = Flow.loginScreen("alice", "alice123");
        login.findViewById(R.id.ctv_login_ac_protocol).performClick();
        login.findViewById(R.id.v_login_with_account).performClick();
        Flow.next(HomeActivity.class);
        Flow.waitFor(() -> MyInfo.get().getUserid() == 10001);
    }
}
