/*
 * Checks that the show-rank setting mirrors the server: the row is shown once the server reports
 * alice hidden, and tapping its toggle hides the row and clears the flag on the server.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class ShowRankJobTest {
    @Test
    public void showRankIsHeldByTheServer() throws Exception {
        HomeActivity home = JobSteps.home();
        // alice hides herself from the ranks (the rank tab's toggle)
        Flow.server("/Live/top_listHiddens.aspx?isHide=1", "tok10001");
        SettingActivity s = JobSteps.settings(home);
        View row = s.findViewById(R.id.fl_show_rank);
        // showRank lands in prefs once the server answers; the row's visibility is only checked
        // after that.
        Flow.waitFor(() -> s.prefs.contains("showRank"));
        assertEquals(View.VISIBLE, row.getVisibility());
        s.findViewById(R.id.show_rank_tgl).performClick();
        Flow.waitFor(() -> row.getVisibility() == View.GONE);
        // After the tap, the server's rank list must report isHide as 0.
        assertTrue(Flow.server("/Live/top_list2.aspx?act=65", "tok10001").contains("\"isHide\":0"));
    }
}
