package ui.activity;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import store.MyInfo;
import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class GoLiveRefusedTest {
    @Test
    public void userWithoutRealNameIsSentToCertifyFirst() {
        LoginActivity login = Flow.loginScreen("alice", "alice123");
        login.findViewById(R.id.ctv_login_ac_protocol).performClick();
        login.findViewById(R.id.v_login_with_account).performClick();
        HomeActivity home = Flow.next(HomeActivity.class);
        Flow.waitFor(() -> MyInfo.get().realName1 != null);
        home.findViewById(R.id.hall_live).performClick();
        Flow.next(RealNameActivity.class);
    }
}
