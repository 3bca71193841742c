/*
 * Checks that the manifest's launcher entry resolves to SplashActivity, that the running
 * application is a LiveApplication, and that the splash screen shows its loading panel as soon as
 * it is created. It then reports a connection change, with Wi-Fi down and mobile data up, and lets
 * ten seconds pass. After that it expects no network warning and no jump to another screen.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import ui.global.LiveApplication;

/** The launcher activity from the manifest, with no server to answer: it shows its screen and waits. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void splashShowsItsScreenAndWaitsForTheServer() {
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity declared in the manifest,
        // so this tests the manifest entry rather than naming SplashActivity directly.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        assertEquals(LiveApplication.class, RuntimeEnvironment.getApplication().getClass());
        // setup() runs create, start, resume and visible, so the layout is inflated before any
        // view is looked up; passing the launcher intent gives the activity the same intent a real
        // start would.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        TextView text = splash.findViewById(R.id.tv_init_ready_text);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_init_ready).getVisibility());
        assertEquals("Loading...", text.getText().toString());
        // on mobile data with Wi-Fi off, a change of connection brings no "no network" notice
        ConnectivityManager cm = (ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both network types are set before the broadcast, because a receiver reads the connection
        // state when the broadcast arrives.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        splash.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Ten seconds of main-looper time lets delayed posts run, so a late toast or a timed move
        // to the next screen would show in the checks below.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(ShadowToast.showedToast(splash.getString(R.string.notNetworking)));
        // getNextStartedActivity returns null only when no start intent is queued, which means the
        // splash has not moved on.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
