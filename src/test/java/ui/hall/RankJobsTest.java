/*
 * Logs in as alice, opens the hall's rank fragment with home tab 1 and walks its top, day/week and
 * gift tabs, checking the rows each ranked list holds and the own-rank line at the bottom. The
 * field rank is shared by the two helpers, so it must be set before either is called. page waits
 * on the list behind the pager's current item, and bottom reads the own-rank text. Tabs are
 * switched on the UI and the test then waits, so the data may arrive asynchronously.
 */
package ui.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.huankuai.live.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import entity.RankInfo;
import support.Flow;
import support.Home;
import ui.activity.AnchorDetailActivity;
import ui.activity.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class RankJobsTest {
    /**
     * Assigned at the start of the test; page and bottom read through it and cannot run before
     * that.
     */
    private RankFragment rank;

    /**
     * Resolves the list fragment for the pager's current item, then blocks in Flow.waitFor until
     * that list is shown and holds exactly n rows. This makes each call an assertion too: page(0)
     * passes only once the list is shown and empty.
     */
    private List<RankInfo> page(int n) {
        ViewPager2 vp = rank.requireView().findViewById(R.id.rank_vp);
        RankListFragment f = rank.findRankItem(vp.getCurrentItem());
        Flow.waitFor(() -> f.getRecyclerView() != null && f.getRecyclerView().isShown() && f.getAdapter().getData().size() == n);
        return f.getAdapter().getData();
    }

    /**
     * Own-rank text under the list, as "My rank: 3" or "Hidden" in the checks below.
     */
    private String bottom() {
        return ((TextView) rank.requireView().findViewById(R.id.tv_own_rank)).getText().toString();
    }

    @Test
    public void loveRanksWeekStarsAndHidingOneself() {
        HomeActivity home = Home.open("alice", "alice123");
        home.onTabClick(1);
        // Looked up by tag only after the tab click that brings the fragment in.
        rank = (RankFragment) home.getSupportFragmentManager().findFragmentByTag("rankFragment");
        TabLayout top = rank.requireView().findViewById(R.id.rank_tab), sub = rank.requireView().findViewById(R.id.rank_sub_tab);

        // anchors' love rank, day and week; a tap opens the profile
        assertEquals(20001, page(10).get(0).useridx);
        sub.getTabAt(1).select();
        assertEquals(20002, page(10).get(1).useridx);
        // Pager page 1 is the week list chosen just above. Its row 0 is anchor 20001, and that id
        // is the USERID extra the opened profile receives.
        Home.tap(rank.findRankItem(1).getRecyclerView(), 0);
        assertEquals(20001, Home.started(AnchorDetailActivity.class).getIntExtra("USERID", 0));

        // the rich: alice is third; she hides herself, then shows again
        top.getTabAt(1).select();
        assertEquals(10001, page(5).get(2).useridx);
        Flow.waitFor(() -> bottom().equals("My rank: 3"));
        // Hiding alice turns the bottom line to "Hidden" and drops the rich list from 5 rows to 4.
        // Showing her again restores both.
        rank.requireView().findViewById(R.id.iv_room_toggle).performClick();
        Flow.waitFor(() -> bottom().equals("Hidden"));
        page(4);
        Home.idle(1100);
        rank.requireView().findViewById(R.id.iv_room_toggle).performClick();
        Flow.waitFor(() -> bottom().equals("My rank: 3"));
        page(5);

        // week stars: the gift row shows instead of the day/week row, one tab per gift, each with its anchors
        top.getTabAt(3).select();
        TabLayout gifts = rank.requireView().findViewById(R.id.rank_gift_tab);
        // The gift tabs are filled in later, so the test waits for all 7 before it reads them.
        Flow.waitFor(() -> gifts.getTabCount() == 7);
        assertTrue(gifts.isShown());
        assertFalse(sub.isShown());
        assertEquals("Rose", gifts.getTabAt(0).getText().toString());
        assertEquals(20001, page(11).get(0).useridx);
        gifts.getTabAt(1).view.performClick();
        // Selecting the second gift switches the pager to a list that is shown but empty.
        page(0);

        // back on the anchors their own list shows, and on the gifts again the gift row at the selected gift
        top.getTabAt(0).select();
        assertFalse(gifts.isShown());
        assertEquals(20001, page(10).get(0).useridx);
        top.getTabAt(3).select();
        assertTrue(gifts.isShown());
        // After the round trip through the anchors tab, the pager is still on item 1, the second
        // gift picked earlier, and its list is still empty.
        assertEquals(1, ((ViewPager2) rank.requireView().findViewById(R.id.rank_vp)).getCurrentItem());
        page(0);
    }
}
