package support;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.huankuai.live.R;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.LiveServer;
import ui.activity.LoginActivity;
import ui.activity.SplashActivity;

/**
 * Drives the app as a user would, from the launcher activity, against the server replacement.
 */
public final class Flow {
    private Flow() {
    }

    /** Runs the main looper while background threads work, until cond holds; fails after 30 s. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 30000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The controller of the activity next() created last, to drive the rest of its lifecycle. */
    public static ActivityController<? extends Activity> last;

    /** Waits for the next activity the app starts, and creates it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent() != null && started[0].getComponent().getClassName().equals(type.getName()));
        ActivityController<T> created = Robolectric.buildActivity(type, started[0]).setup();
        last = created;
        return created.get();
    }

    /** Starts the server replacement afresh and the launcher activity. */
    public static SplashActivity launch() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        try {
            LiveServer.reset();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // the user allows what the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Launches with no stored login and logs in from the login screen. */
    public static LoginActivity loginScreen(String account, String password) {
        launch();
        LoginActivity login = next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_ac_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_ac_password)).setText(password);
        View protocol = login.findViewById(R.id.ctv_login_ac_protocol);
        assertNotNull(protocol);
        return login;
    }

    /** The server replacement's answer to GET path, asked with a user's token (null: none). */
    public static String server(String path, String token) throws Exception {
        URLConnection c = new URL("http://127.0.0.1:18080" + path).openConnection();
        if (token != null) c.setRequestProperty("token", token);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The server's own answer for a user's details (what it now holds), as the token's user sees them. */
    public static JSONObject detail(int uid, String token) throws Exception {
        return new JSONObject(server("/live/User.aspx?act=UserDetail&uid=" + uid, token)).getJSONObject("data");
    }
}
