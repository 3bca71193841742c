/*
 * Tests the anchor profile reached through alice's follow list. The profile header shows counts
 * and a follow button that toggles against the server. A web-view pager holds rank and level
 * pages, and a fans tab lets alice follow a fan back. openAnchorProfile is the shared entry point,
 * also used by the offline gift test. followIcon and icon locate a row's follow icon by its
 * visible name and report which mipmap it shows.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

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

    /** The follow icon of the row showing name on the profile's shown list page. */
    private static ImageView followIcon(AnchorDetailActivity detail, String name) {
        // The one-element array lets the wait lambda hand back the found view. Requiring isShown
        // limits the match to the visible pager page, and the loop climbs from the matching text
        // to the row, the direct child of the RecyclerView.
        View[] row = new View[1];
        Flow.waitFor(() -> (row[0] = RechargeFlow.find(detail.viewPager, name)) != null && row[0].isShown());
        while (!(row[0].getParent() instanceof RecyclerView)) row[0] = (View) row[0].getParent();
        return row[0].findViewById(R.id.iv_attentionOrFans);
    }

    private static int icon(AnchorDetailActivity detail, String name) {
        // The shadow records which resource the drawable was created from, so the icon state
        // compares as a mipmap id.
        return shadowOf(followIcon(detail, name).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void profileShowsDetailsWebTabsAndFollowsFromHeader() throws Exception {
        AnchorDetailActivity detail = openAnchorProfile();
        View head = detail.findViewById(R.id.person_info_head);
        // Starting header state: one fan, following nobody, and the button reads as already
        // followed.
        assertEquals("1", Profiles.text(head, R.id.tv_fans));
        assertEquals("0", Profiles.text(head, R.id.tv_attent));
        assertEquals("已关注", Profiles.text(head, R.id.tv_follow));
        String rank = null, level = null;
        // Each pager page is a WebView. Its last loaded URL picks out the rank and level pages for
        // user 20001, and those pages are then fetched directly from the server to check their
        // content.
        for (int i = 0; i < detail.viewPager.getChildCount(); i++) {
            String url = shadowOf((WebView) detail.viewPager.getChildAt(i)).getLastLoadedUrl();
            if (url.contains("/live/panels/myrank/index.aspx?useridx=20001")) rank = url;
            if (url.contains("/Live/Panels/level/level.aspx?useridx=20001")) level = url;
        }
        assertTrue(Profiles.get(rank).contains("Rank 1 of"));
        assertTrue(Profiles.get(level).contains("Level 10"));

        // The first tap unfollows, leaving 0 fans on the server; the second follows again,
        // bringing the count back to 1.
        head.findViewById(R.id.tv_follow).performClick();
        Flow.waitFor(() -> "关注".equals(Profiles.text(head, R.id.tv_follow)));
        assertEquals(0, Flow.detail(20001, null).getInt("Fans"));
        head.findViewById(R.id.tv_follow).performClick();
        Flow.waitFor(() -> "已关注".equals(Profiles.text(head, R.id.tv_follow)));
        assertEquals(1, Flow.detail(20001, null).getInt("Fans"));

        // the fans tab: following a fan back turns the row's icon, and a second tap asks to unfollow
        Flow.server("/live/User.aspx?act=FollowOne&followwho=20001", "tok10002");
        RechargeFlow.find(detail.indicator, "粉丝").performClick();
        followIcon(detail, "Bob(10002)").performClick();
        Flow.waitFor(() -> icon(detail, "Bob(10002)") == R.mipmap.following_followed);
        // Alice's follow-back is read from bob's details requested with alice's token.
        assertEquals(1, Flow.detail(10002, "tok10001").getInt("IsMyFriend"));
        followIcon(detail, "Bob(10002)").performClick();
        // Unfollowing needs the alert confirmed before the icon goes back to the added state.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.waitFor(() -> icon(detail, "Bob(10002)") == R.mipmap.following_added);
        assertEquals(0, Flow.detail(10002, "tok10001").getInt("IsMyFriend"));
    }
}
