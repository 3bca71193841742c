package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /** Alice: Me -> her follow list -> the anchor's profile. */
    /** Alice: Me -> her follow list -> the anchor's profile. */
    static AnchorDetailActivity openAnchorProfile() {
        HomeActivity home = Profiles.loginToMe("alice", "alice123", 10001);
        home.findViewById(R.id.ll_attention_mine_fra).performClick();
        AttentionListActivity list = Flow.next(AttentionListActivity.class);
        Flow.waitFor(() -> list.adapter.getData().size() == 1);
        Flow.waitFor(() -> list.getRecyclerView().findViewHolderForAdapterPosition(0) != null);
        list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        AnchorDetailActivity detail = Flow.next(AnchorDetailActivity.class);
        Flow.waitFor(() -> "Anchor".equals(Profiles.text(detail.getWindow().getDecorView(), R.id.tv_title_name)));
        return detail;
    }

    @Test
    public void profileShowsDetailsWebTabsAndFollowsFromHeader() throws Exception {
        AnchorDetailActivity detail = openAnchorProfile();
        View head = detail.findViewById(R.id.person_info_head);
        assertEquals("1", Profiles.text(head, R.id.tv_fans));
        assertEquals("0", Profiles.text(head, R.id.tv_attent));
        assertEquals("已关注", Profiles.text(head, R.id.tv_follow));
        String rank = null, level = null;
        for (int i = 0; i < detail.viewPager.getChildCount(); i++) {
            String url = shadowOf((WebView) detail.viewPager.getChildAt(i)).getLastLoadedUrl();
            if (url.contains("/live/panels/myrank/index.aspx?useridx=20001")) rank = url;
            if (url.contains("/Live/Panels/level/level.aspx?useridx=20001")) level = url;
        }
        assertTrue(Profiles.get(rank).contains("Rank 1 of"));
        assertTrue(Profiles.get(level).contains("Level 10"));

        head.findViewById(R.id.tv_follow).performClick();
        Flow.waitFor(() -> "关注".equals(Profiles.text(head, R.id.tv_follow)));
        assertEquals(0, Flow.detail(20001, null).getInt("Fans"));
        head.findViewById(R.id.tv_follow).performClick();
        Flow.waitFor(() -> "已关注".equals(Profiles.text(head, R.id.tv_follow)));
        assertEquals(1, Flow.detail(20001, null).getInt("Fans"));
    }
}
