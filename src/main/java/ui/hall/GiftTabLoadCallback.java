/*
 * Handles the week-star list response for RankFragment. With code 1 and a non-empty DataList, it
 * shows the gift tab row and adds one unselected tab and one RankListFragment page per entry. It
 * then binds the pager adapter, marks the data loaded and selects the tab whose id matches
 * getRankStart. An empty list clears the hall_vp adapter; that case, and any other code, shows a
 * no-data toast.
 */
package ui.hall;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.huankuai.live.R;

import com.alibaba.fastjson.JSON;

import entity.WeekStarInfo;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import ui.util.ToastUtils;

final class GiftTabLoadCallback<T> implements Consumer<JSONObject> {
    final RankFragment fragment;

    GiftTabLoadCallback(RankFragment rankFragment) {
        this.fragment = rankFragment;
    }

    @Override
    public final void accept(JSONObject jSONObject) {
        if (jSONObject.optInt("code") == 1) {
            JSONObject optJSONObject = jSONObject.optJSONObject("data");
            List weekStars = JSON.parseArray(optJSONObject != null ? optJSONObject.optString("DataList") : null, WeekStarInfo.class);
            if (!(weekStars == null || weekStars.isEmpty())) {
                TabLayout tabLayout = (TabLayout) this.fragment.requireView().findViewById(R.id.rank_gift_tab);
                Intrinsics.checkNotNullExpressionValue((Object) tabLayout, "rank_gift_tab");
                // 0 is View.VISIBLE; the row is shown only once entries exist.
                tabLayout.setVisibility(0);
                this.fragment.bindGiftTabListener();
                Iterator iterator = weekStars.iterator();
                // index of the tab whose rank id matches the fragment's start rank
                int selected = 0;
                int index = 0;
                while (iterator.hasNext()) {
                    WeekStarInfo weekInfo = (WeekStarInfo) iterator.next();
                    TabLayout giftTab = (TabLayout) this.fragment.requireView().findViewById(R.id.rank_gift_tab);
                    RankFragment rankFragment = this.fragment;
                    Intrinsics.checkNotNullExpressionValue(weekInfo, "weekInfo");
                    giftTab.addTab(rankFragment.createGiftTab(weekInfo), false);
                    List weekStarList = this.fragment.getWeekStarList();
                    RankListFragment.RankListFragmentFactory factory = RankListFragment.Companion;
                    int rankId = weekInfo.id;
                    String rankNum = this.fragment.getString(R.string.rank_num);
                    Intrinsics.checkNotNullExpressionValue((Object) rankNum, "getString(R.string.rank_num)");
                    // The two-argument factory gives a page in load mode 2, which fetches the
                    // top-two URL once without load-more.
                    RankListFragment rankListFragment = factory.newInstance(rankId, rankNum);
                    // Detaches any observers this RankFragment has on the new page's hide-info
                    // LiveData.
                    rankListFragment.getHideInfoLiveData().removeObservers(this.fragment);
                    weekStarList.add(rankListFragment);
                    // Example: ids 5, 9, 12 with rankStart 9 give selected 1; with no match, the
                    // first tab is chosen.
                    if (weekInfo.id == this.fragment.getRankStart()) {
                        selected = index;
                    }
                    index++;
                }
                this.fragment.bindWeekAdapter();
                this.fragment.setDataLoaded(true);
                ((TabLayout) this.fragment.requireView().findViewById(R.id.rank_gift_tab)).selectTab(((TabLayout) this.fragment.requireView().findViewById(R.id.rank_gift_tab)).getTabAt(selected));
                return;
            }
            // Reached only for an empty list; execution then falls through to the toast.
            ViewPager2 viewPager2 = (ViewPager2) this.fragment.requireView().findViewById(R.id.hall_vp);
            Intrinsics.checkNotNullExpressionValue((Object) viewPager2, "hall_vp");
            viewPager2.setAdapter(null);
        }
        ToastUtils.show("暂无数据");
    }
}
