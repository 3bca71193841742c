/*
 * Checks that a user whose server record has IsYong 1 lands on the teen home after logging in, and
 * that a second start with the stored login opens that home only once. After the relaunch it idles
 * for 3000, drains every queued start intent and finds no further teen home among them.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

        // started again with the stored login: the teen home opens once
        Flow.launch();
        // The flag is set again after the relaunch, so the second start also reads the mode as on
        // from the server.
        ServerState.user(10001).put("IsYong", 1);
        Flow.next(HomeActivity.class);
        Home.started(TeenMainActivity.class);
        List<String> started = new ArrayList<>();
        Home.idle(3000);
        Intent i;
        // Each call removes one queued intent, so the loop runs until the queue is empty.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.add(i.getComponent().getClassName());
        }
        assertEquals(0, started.stream().filter(TeenMainActivity.class.getName()::equals).count());
    }
}
