package ui.global;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LiveServer;
import support.Flow;

/**
 * Starts the program under Robolectric (its host here) against the server replacement, runs the main
 * looper, and prints which screen shows and its visible texts:
 * {@code mvn -B test -Dtest=AppStart -Dquiet.tests=false}.
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /** The server is up before the app starts, so the app's start fetches the remote base config. */
    @BeforeClass
    public static void serverFirst() throws Exception {
        LiveServer.start();
    }

    @Test
    public void start() throws Exception {
        Activity screen = Flow.launch();
        print(screen);
        Intent[] next = new Intent[1];
        Flow.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        print(Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0])
                .setup().get());
    }

    private static void print(Activity activity) {
        System.out.println("== Screen: " + activity.getClass().getName());
        texts(activity.getWindow().getDecorView());
    }

    private static void texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
