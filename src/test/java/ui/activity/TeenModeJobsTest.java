package ui.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ServerState;
import support.Flow;
import support.Home;
import ui.activity.teenager.TeenMainActivity;

@RunWith(RobolectricTestRunner.class)
public class TeenModeJobsTest {
    @Test
    public void teenModeOnOpensTheTeenHome() throws Exception {
        LoginActivity login = Flow.loginScreen("alice", "alice123");
        ServerState.user(10001).put("IsYong", 1);
        Home.logIn(login);
        Flow.next(HomeActivity.class);
        Home.started(TeenMainActivity.class);
    }
}
