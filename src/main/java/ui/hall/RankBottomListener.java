/*
 * When the bottom view toggles, re-runs refresh on the rank page currently shown in rank_vp with
 * all of its current settings (mask 7). This resets the page to 1 and reloads it; if no page is
 * there, nothing happens.
 */
package ui.hall;

import androidx.viewpager2.widget.ViewPager2;

import com.huankuai.live.R;

import kotlin.jvm.internal.Intrinsics;

import ui.view.RankBottomView;

final class RankBottomListener implements RankBottomView.ToggleListener {
    final RankFragment fragment;

    RankBottomListener(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onToggled() {
        RankFragment rankFragment = this.fragment;
        ViewPager2 viewPager2 = (ViewPager2) rankFragment.requireView().findViewById(R.id.rank_vp);
        Intrinsics.checkNotNullExpressionValue(viewPager2, "rank_vp");
        RankListFragment rankItemAt = rankFragment.findRankItem(viewPager2.getCurrentItem());
        if (rankItemAt == null) {
            return;
        }
        RankListFragment.refreshWithDefaults(rankItemAt, 0, null, 0, 7, null);
    }
}
