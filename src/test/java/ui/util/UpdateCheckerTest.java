/*
 * Starts the app and, from the about screen, runs the update check twice. At version 2, which the
 * test treats as the server's newest, only a toast shows and no dialog. At version 1 an alert
 * dialog is shown.
 */
package ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.ServerUrls;
import support.Flow;
import ui.activity.AboutActivity;
import ui.global.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    @Test
    public void onlyAHigherVersionIsOffered() {
        Flow.launch();
        // Requests must go to the local test server, so nothing starts until the base URL points
        // at 127.0.0.1.
        Flow.waitFor(() -> ServerUrls.liveBaseUrl.contains("127.0.0.1"));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        AppConfig.versionCode = 2; // the server's newest
        new UpdateChecker(about, true).checkUpdate();
        Flow.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        // An equal version gives the toast only, with no offer dialog.
        assertEquals(null, ShadowAlertDialog.getLatestDialog());
        AppConfig.versionCode = 1;
        new UpdateChecker(about, true).checkUpdate();
        Flow.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }
}
