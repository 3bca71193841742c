package ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class ShowRankJobTest {
    @Test
    public void showRankIsHeldByTheServer() throws Exception {
        SettingActivity s = JobSteps.settings();
        Flow.waitFor(() -> s.getSharedPreferences("setting", Context.MODE_PRIVATE).contains("showRank"));
        s.findViewById(R.id.show_rank_tgl).performClick();
        Flow.waitFor(() -> !s.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("showRank", true));
        assertTrue(Flow.server("/Live/top_listHiddens.aspx?act=0", "tok10001").contains("\"msg\":\"1\""));
    }
}
