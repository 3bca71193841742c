package ui.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.huankuai.live.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import entity.AnchorInfo;
import room.RoomActivity;
import store.RoomConfig;
import support.Flow;
import support.Home;
import ui.activity.HomeActivity;
import ui.activity.LoginActivity;
import ui.activity.SplashActivity;

/** One login per class: the app keeps its session in statics. */
@RunWith(RobolectricTestRunner.class)
public class HallJobsTest {
    static List<AnchorInfo> loaded(AnchorListFragment f, int n) {
        Flow.waitFor(() -> f.getAdapter().getData().size() == n);
        return f.getAdapter().getData();
    }

    @Test
    public void homeOpensOnTheHallTabsWithPagedListsAndEntersARoom() throws Exception {
        LoginActivity login = Flow.loginScreen("alice", "alice123");
        Flow.server("/Live/top_listHiddens.aspx?act=1&isHide=1", "tok10001"); // alice is hidden, so she may go unseen
        Home.logIn(login);
        HomeActivity home = Flow.next(HomeActivity.class);
        // teen mode off: the once-a-day tip, not the teen home
        Flow.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.tv_teen_ignore).performClick();

        // the server's tabs; TabObserver gives each act its list fragment
        HallFragment hall = (HallFragment) home.getSupportFragmentManager().findFragmentByTag("hallFragment");
        Flow.waitFor(() -> hall.getFragments().size() == 4);
        List<?> f = hall.getFragments();
        assertEquals(AnchorListFragment.class, f.get(0).getClass());
        assertEquals(FollowListFragment.class, f.get(1).getClass());
        assertEquals(NearbyAnchorFragment.class, f.get(2).getClass());
        assertEquals(AnchorListFragment.class, f.get(3).getClass());
        TabLayout tabs = home.findViewById(R.id.hall_tab);
        assertEquals("Hot", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.title)).getText().toString());

        // hot: the live rooms; "New": every room, ten a page
        AnchorListFragment hot = (AnchorListFragment) f.get(0);
        assertEquals(20001, loaded(hot, 7).get(0).Userid);
        tabs.getTabAt(3).select();
        // the chosen tab's title grows to 20 sp, the one left shrinks to 16 sp
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, home.getResources().getDisplayMetrics()),
                ((TextView) tabs.getTabAt(3).getCustomView().findViewById(R.id.title)).getTextSize(), 0.01f);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, home.getResources().getDisplayMetrics()),
                ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.title)).getTextSize(), 0.01f);
        AnchorListFragment all = (AnchorListFragment) f.get(3);
        loaded(all, 10);
        all.getAdapter().getLoadMoreModule().loadMoreToLoading();
        assertEquals(20011, loaded(all, 11).get(10).Userid);

        // stealth on: the icon shows it, and the room is entered unseen (bHide 1) with the list
        ImageView stealth = home.findViewById(R.id.can_invisible);
        Flow.waitFor(() -> stealth.getVisibility() == View.VISIBLE);
        stealth.performClick();
        assertEquals(R.mipmap.strealth, shadowOf(stealth.getDrawable()).getCreatedFromResId());
        tabs.getTabAt(0).select();
        Home.tap(hot.getRecyclerView(), 1);
        Home.started(RoomActivity.class);
        assertEquals(20002, RoomConfig.anchorId);
        assertEquals(7, RoomConfig.anchorList.size());
        assertTrue(RoomConfig.isSecret);

        // the app opened again from the launcher (the server keeps running): the icon still shows stealth on
        Robolectric.buildActivity(SplashActivity.class).setup();
        ImageView again = Flow.next(HomeActivity.class).findViewById(R.id.can_invisible);
        Flow.waitFor(() -> again.getVisibility() == View.VISIBLE);
        assertEquals(R.mipmap.strealth, shadowOf(again.getDrawable()).getCreatedFromResId());
    }
}
