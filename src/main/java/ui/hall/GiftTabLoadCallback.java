package ui.hall;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.huankuai.live.R;

import d.a.a.a_2;

import entity.WeekStarInfo;

import f.a.a.d.Consumer;

import g.f.b.Intrinsics;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import ui.util.ToastUtils;

/**
 * Builds one gift tab and one RankListFragment page for each week-star entry in the response.
 */
final class GiftTabLoadCallback<T> implements Consumer<JSONObject> {
    final RankFragment fragment;

    GiftTabLoadCallback(RankFragment rankFragment) {
        this.fragment = rankFragment;
    }

    @Override
    public final void accept(JSONObject jSONObject) {
        // Any code other than 1 skips straight to the toast at the end.
        if (jSONObject.optInt("code") == 1) {
            JSONObject optJSONObject = jSONObject.optJSONObject("data");
            List weekStars = a_2.a(optJSONObject != null ? optJSONObject.optString("DataList") : null, WeekStarInfo.class);
            // A missing or empty list clears the hall pager adapter and then falls through to the
            // toast.
            if (!(weekStars == null || weekStars.isEmpty())) {
                TabLayout tabLayout = (TabLayout) this.fragment.getCachedView(R.id.rank_gift_tab);
                Intrinsics.a((Object) tabLayout, "rank_gift_tab");
                // 0 is View.VISIBLE.
                tabLayout.setVisibility(0);
                RankFragment.setupGiftTabListener(this.fragment);
                Iterator iterator = weekStars.iterator();
                // index of the tab whose rank id matches the fragment's start rank
                int selected = 0;
                int index = 0;
                while (iterator.hasNext()) {
                    WeekStarInfo weekInfo = (WeekStarInfo) iterator.next();
                    TabLayout giftTab = (TabLayout) this.fragment.getCachedView(R.id.rank_gift_tab);
                    RankFragment rankFragment = this.fragment;
                    Intrinsics.a(weekInfo, "weekInfo");
                    giftTab.a(RankFragment.createGiftTabFor(rankFragment, weekInfo), false);
                    List weekStarList = RankFragment.getWeekStarList(this.fragment);
                    RankListFragment.RankListFragmentFactory factory = RankListFragment.Companion;
                    int rankId = weekInfo.id;
                    String rankNum = this.fragment.getString(R.string.rank_num);
                    Intrinsics.a((Object) rankNum, "getString(R.string.rank_num)");
                    RankListFragment rankListFragment = factory.newInstance(rankId, rankNum);
                    rankListFragment.getHideInfoLiveData().a(this.fragment);
                    weekStarList.add(rankListFragment);
                    // If several entries match, the last one wins; if none match, the first tab is
                    // selected.
                    if (weekInfo.id == this.fragment.getRankStart()) {
                        selected = index;
                    }
                    index++;
                }
                // The adapter is applied only after every page is in weekStarList, and before the
                // matching tab is selected.
                RankFragment.applyWeekAdapter(this.fragment);
                RankFragment.setDataLoaded(this.fragment, true);
                ((TabLayout) this.fragment.getCachedView(R.id.rank_gift_tab)).c(((TabLayout) this.fragment.getCachedView(R.id.rank_gift_tab)).a(selected));
                // Returning here means the toast shows only for a non-1 code or an empty list.
                return;
            }
            ViewPager2 viewPager2 = (ViewPager2) this.fragment.getCachedView(R.id.hall_vp);
            Intrinsics.a((Object) viewPager2, "hall_vp");
            viewPager2.setAdapter(null);
        }
        ToastUtils.show("暂无数据");
    }
}
