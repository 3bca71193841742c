/*
 * Lazy lookup of the recommendation list. Reading it forces the follow footer to inflate, then
 * finds reco_ry inside that footer. The result is null if the footer layout has no view with that
 * id.
 */
package ui.hall;

import androidx.recyclerview.widget.RecyclerView;

import com.huankuai.live.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RecyclerLookup extends Lambda<RecyclerView> implements Function0<RecyclerView> {
    final FollowListFragment fragment;

    RecyclerLookup(FollowListFragment followListFragment) {
        super(0);
        this.fragment = followListFragment;
    }

    @Override
    public final RecyclerView invoke() {
        return (RecyclerView) FollowListFragment.getFooterViewOf(this.fragment).findViewById(R.id.reco_ry);
    }
}
