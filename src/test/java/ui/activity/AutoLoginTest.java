/*
 * Checks that a stored login skips the login screen: once bob has logged in, a fresh launch must
 * start HomeActivity and never LoginActivity.
 */
package ui.activity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import store.MyInfo;
import support.Flow;
import support.Home;

/** Its own class: the stored login would otherwise reach the other login tests. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {
    @Test
    public void launchWithStoredLoginLandsOnHome() {
        Home.open("bob", "bob123");
        Flow.waitFor(() -> MyInfo.get().getUserid() == 10002);
        // Drains the queue of started activities so that only intents from the coming launch are
        // inspected.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }

        Flow.launch();
        List<String> started = new ArrayList<>();
        // Each poll drains every intent started since the last one into the list, so a login
        // screen started before home is still recorded.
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
