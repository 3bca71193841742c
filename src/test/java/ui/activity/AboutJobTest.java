/*
 * From the home screen's mine tab, opens the About page and checks its version text, that each row
 * below the version has a click listener, and that the privacy row opens a web page. It also
 * follows the update row through a confirm dialog to the update service. Robolectric does not run
 * started services by itself, so the test takes the started intent, runs handleIntent directly,
 * and then expects an install view intent for a package archive.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import service.AutoUpdateApkService;
import support.Flow;
import ui.hall.MineFragment;

@RunWith(RobolectricTestRunner.class)
public class AboutJobTest {
    @Test
    public void aboutPagesAndUpdate() {
        HomeActivity home = JobSteps.home();
        MineFragment mine = (MineFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
        // Calls the fragment's item handler directly with the About label instead of tapping a
        // row.
        mine.onMineItemClick("关于", 0);
        AboutActivity about = Flow.next(AboutActivity.class);
        assertEquals("V1.0  (2020.11.30)", ((TextView) about.findViewById(R.id.about_ver)).getText().toString());
        // each row shown under the version opens something
        android.view.ViewGroup rows = (android.view.ViewGroup) about.findViewById(R.id.about_ver).getParent();
        // Starts one past the version view within the same parent, so only the rows under it are
        // checked.
        for (int i = rows.indexOfChild(about.findViewById(R.id.about_ver)) + 1; i < rows.getChildCount(); i++) {
            assertTrue(rows.getChildAt(i).hasOnClickListeners());
        }
        about.findViewById(R.id.ly_privacy).performClick();
        assertTrue(Flow.next(WebActivity.class).getIntent().getStringExtra("webUrl").contains("/event/event_190724/Privacy.html"));

        // Kept so the wait below can tell a new dialog from one shown earlier.
        android.app.Dialog before = ShadowAlertDialog.getLatestDialog();
        about.findViewById(R.id.ly_update).performClick();
        Flow.waitFor(() -> ShadowAlertDialog.getLatestDialog() != before);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] service = new Intent[1];
        // Earlier started services are skipped until one carries the url extra.
        Flow.waitFor(() -> (service[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && service[0].hasExtra("url"));
        // Runs the update work on this thread, so the install intent it starts can be read
        // afterwards.
        Robolectric.buildIntentService(AutoUpdateApkService.class, service[0]).create().handleIntent();
        Intent[] started = new Intent[1];
        // Skips started activities until the ACTION_VIEW one the service starts.
        Flow.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(started[0].getAction()));
        Intent install = started[0];
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The archive is handed over as a content URI under the app's file provider authority.
        assertTrue(install.getData().toString().startsWith("content://com.huankuai.live.fileProvider/"));
    }
}
