/*
 * Logs in as alice and follows the hall's links. The follow tab lists the one followed anchor,
 * plus six live anchors in a second list. The server's single banner opens its week-event page
 * with the user id appended, and the star and sign-in buttons each start WebActivity with their
 * own page URL. It reuses HallJobsTest.loaded to wait until a list reaches a given size.
 */
package ui.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.huankuai.live.R;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Flow;
import support.Home;
import ui.activity.HomeActivity;
import ui.activity.WebActivity;

@RunWith(RobolectricTestRunner.class)
public class HallLinksJobsTest {
    @Test
    public void followListBannerStarAndSignIn() {
        HomeActivity home = Home.open("alice", "alice123");
        HallFragment hall = (HallFragment) home.getSupportFragmentManager().findFragmentByTag("hallFragment");
        // The hall fills its four tab fragments only after a wait, so indexes into getFragments
        // are valid only once this wait passes.
        Flow.waitFor(() -> hall.getFragments().size() == 4);

        // follow tab: the one followed anchor, so also "you may like": the live ones not followed
        ((TabLayout) home.findViewById(R.id.hall_tab)).getTabAt(1).select();
        FollowListFragment follow = (FollowListFragment) hall.getFragments().get(1);
        assertEquals(20001, HallJobsTest.loaded(follow, 1).get(0).Userid);
        RecyclerView like = FollowListFragment.getRecyclerViewOf(follow);
        // The second list is read through its adapter, which is checked for null first because it
        // is set only after the list loads.
        Flow.waitFor(() -> like.getAdapter() != null && like.getAdapter().getItemCount() == 6);

        // the server's banner opens its link
        Banner<?, ?> banner = home.findViewById(R.id.banner);
        Flow.waitFor(() -> banner.getAdapter() != null && banner.getRealCount() == 1);
        // The banner's pages are the children of the first child of its ViewPager2, and the
        // current item is the position tapped.
        Home.tap((RecyclerView) banner.getViewPager2().getChildAt(0), banner.getCurrentItem());
        Intent web = Home.started(WebActivity.class);
        assertTrue(web.getStringExtra("webUrl").startsWith("http://127.0.0.1:18080/event/week.html?&uid=10001"));
        assertEquals("Week event", web.getStringExtra("webTitle"));

        // the star page and the daily sign-in
        home.findViewById(R.id.hall_star).performClick();
        assertTrue(Home.started(WebActivity.class).getStringExtra("webUrl").contains("/event/event_start/"));
        home.findViewById(R.id.iv_sign).performClick();
        // The pattern leaves the pkName value open but requires isCheck 0, type 1 and the name
        // alice, in that order and at the end of the URL.
        assertTrue(Home.started(WebActivity.class).getStringExtra("webUrl").matches(".*/SignIn\\.aspx\\?pkName=[^?]*&isCheck=0&type=1&name=alice"));
    }
}
