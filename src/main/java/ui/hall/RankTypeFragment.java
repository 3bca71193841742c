/*
 * Rank list page for one rank type, taken from the actionId argument. loadData requests the rank
 * for the current user, RoomConfig.anchorId and that type as JSON. The request is bound to this
 * fragment's lifecycle and delivered on the main thread. Success goes to RankResponseConsumer and
 * failure to RankErrorConsumer. Those two consumers read the hide tip and the page index through
 * the static accessors.
 */
package ui.hall;

import com.rxjava.rxlife.RxLife;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.huankuai.live.R;

import app.common.ServerUrls;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

import rxhttp.RxHttp;

import store.RoomConfig;
import store.UserPreUtils;

public final class RankTypeFragment extends RankListFragment implements OnItemClickListener {
    public static final Companion Companion = new Companion(null);
    /**
     * Nothing here changes this value, so every published RankHideInfo carries rank_tip3.
     */
    private int hideTipRes = R.string.rank_tip3;
    private boolean loading;
    private HashMap cache;

    /**
     * Load-more follows the flag set by setLoadMoreEnabled; it is false until that is called.
     */
    @Override
    protected boolean isLoadMoreEnabled() {
        return this.loading;
    }

    public static final int getHideTipRes(RankTypeFragment fragment) {
        return fragment.hideTipRes;
    }

    public static final int getPageIndexOf(RankTypeFragment fragment) {
        return fragment.getPageIndex();
    }

    @Override
    protected void setLoadMoreEnabled(boolean z) {
        this.loading = z;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.cache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing actionId falls back to type 0. With no arguments at all, setRankType is
            // not called and the type stays as it was.
            int i = arguments.getInt("actionId", 0);
            setRankType(i);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void loadData() {
        // 仅在生命周期至少处于 STARTED 时才请求排行数据
        if (getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
            // Below STARTED nothing is requested and no consumer runs, so the refresh is not ended
            // from here. anchorId is turned into a string for the URL, and the empty array passes
            // no extra arguments.
            RxHttp.get(ServerUrls.rankUrl(UserPreUtils.getUserId(), String.valueOf(RoomConfig.anchorId), getRankType()), new Object[0]).asJSONObject().to(RxLife.toMain(this)).subscribe(new RankResponseConsumer(this), new RankErrorConsumer(this));
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Pairs with onCreate: the type written as actionId here is what onCreate reads back.
         */
        public final RankTypeFragment newInstance(int i) {
            Bundle bundle = new Bundle();
            bundle.putInt("actionId", i);
            RankTypeFragment fragment = new RankTypeFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
