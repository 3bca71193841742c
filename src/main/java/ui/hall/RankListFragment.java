/*
 * Shows one rank list in a two-column grid: the first slot is full width, the next two share a
 * row, and the rest are full width. Each instance has a rank type, a key string shown by
 * RankAdapter and a hide-tip resource. The factories set a load mode that picks between a paged
 * list with load-more and a one-shot top-two list. loadData runs on resume and on refresh, but
 * only once the fragment is at least started. Results go to RankDataCallback or RankErrorCallback,
 * the first page's hide info is published through hideInfoLiveData, and tapping an item opens that
 * user's detail page.
 */
package ui.hall;

import com.rxjava.rxlife.RxLife;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.huankuai.live.R;

import app.common.DataLoader;

import entity.RankHideInfo;
import entity.RankInfo;

import io.reactivex.rxjava3.core.Observable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import rxhttp.RxHttp;

import org.json.JSONObject;

import ui.activity.AnchorDetailActivity;
import ui.adapter.RankAdapter;
import ui.base.BaseListFragment;

public class RankListFragment extends BaseListFragment<RankInfo, RankAdapter> implements OnItemClickListener {
    public static final RankListFragmentFactory Companion = new RankListFragmentFactory(null);
    /**
     * Defaults used until a factory or refresh replaces them.
     */
    private String adapterKey = "亲密度:";
    private MutableLiveData<RankHideInfo> hideInfoLiveData = new MutableLiveData<>();
    private int hideTip = R.string.hide_rank_anchor;
    /**
     * 1 means paged loading with load-more, and 2 means one request to the top-two URL; see
     * getLoadUrlByType.
     */
    private int loadMode = 1;
    private int rankType = 61;
    private HashMap viewCache;

    public static final int getHideTip(RankListFragment rankListFragment) {
        return rankListFragment.hideTip;
    }

    public static final void setHideTip(RankListFragment rankListFragment, int hideTip) {
        rankListFragment.hideTip = hideTip;
    }

    public static final void setAdapterKey(RankListFragment rankListFragment, String adapterKey) {
        rankListFragment.adapterKey = adapterKey;
    }

    /**
     * Returns the current page index, which RankDataCallback compares with 1.
     */
    public static final int getPageSize(RankListFragment rankListFragment) {
        return rankListFragment.getPageIndex();
    }

    public static final class RankListFragmentFactory {
        private RankListFragmentFactory() {
        }

        public RankListFragmentFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Uses load mode 2 with hide tip rank_tip3; the three-argument overload uses load mode 1
         * and the given tip.
         */
        public final RankListFragment newInstance(int rankType, String adapterKey) {
            Intrinsics.checkNotNullParameter(adapterKey, "adapterKey");
            RankListFragment rankListFragment = new RankListFragment();
            rankListFragment.setLoadMode(2);
            rankListFragment.setRankType(rankType);
            RankListFragment.setAdapterKey(rankListFragment, adapterKey);
            RankListFragment.setHideTip(rankListFragment, R.string.rank_tip3);
            return rankListFragment;
        }

        public final RankListFragment newInstance(int rankType, String adapterKey, int hideTip) {
            Intrinsics.checkNotNullParameter(adapterKey, "adapterKey");
            RankListFragment rankListFragment = new RankListFragment();
            rankListFragment.setLoadMode(1);
            rankListFragment.setRankType(rankType);
            RankListFragment.setAdapterKey(rankListFragment, adapterKey);
            RankListFragment.setHideTip(rankListFragment, hideTip);
            return rankListFragment;
        }
    }

    /**
     * Also switches load-more to match the mode before returning the URL. A mode other than 1 or 2
     * uses the paged URL and leaves load-more as it was.
     */
    private final String getLoadUrlByType() {
        int i2 = this.loadMode;
        if (i2 == 1) {
            setLoadMoreEnabled(true);
        } else if (i2 == 2) {
            setLoadMoreEnabled(false);
            return DataLoader.top2Url(this.rankType);
        }
        return DataLoader.topListUrl(this.rankType, getPageIndex());
    }

    /**
     * Bits of mask choose which arguments fall back to current fields: 1 rankType, 2 adapterKey, 4
     * hideTip. For example, 7 keeps all three. A non-null marker throws.
     */
    public static void refreshWithDefaults(RankListFragment rankListFragment, int rankType, String adapterKey, int hideTip, int mask, Object marker) {
        // When bit 2 is clear, the passed adapterKey must be non-null, since refresh rejects null.
        if (marker == null) {
            if ((mask & 1) != 0) {
                rankType = rankListFragment.rankType;
            }
            if ((mask & 2) != 0) {
                adapterKey = rankListFragment.adapterKey;
            }
            if ((mask & 4) != 0) {
                hideTip = rankListFragment.hideTip;
            }
            rankListFragment.refresh(rankType, adapterKey, hideTip);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: refresh");
    }

    /**
     * Stores the new settings, returns to page 1 and pushes the key to the existing adapter before
     * reloading, so the adapter's text changes without recreating it.
     */
    public final void refresh(int rankType, String adapterKey, int hideTip) {
        Intrinsics.checkNotNullParameter(adapterKey, "adapterKey");
        this.rankType = rankType;
        this.adapterKey = adapterKey;
        setPageIndex(1);
        this.hideTip = hideTip;
        getAdapter().setKeyStr(this.adapterKey);
        Lifecycle lifecycle = getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
        loadData();
    }

    public final void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public final void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void setupRecyclerView() {
        RecyclerView recyclerView = getRecyclerView();
        // Two spans; the RankSpanSizeLookup set in createAdapter decides which rows split.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
        recyclerView.setAdapter(getAdapter());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i2) {
        Intrinsics.checkNotNullParameter(baseQuickAdapter, "adapter");
        Intrinsics.checkNotNullParameter(view, "view");
        // Opens the detail page for the tapped entry's useridx.
        AnchorDetailActivity.launch(requireContext(), getAdapter().getData().get(i2).useridx);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, so the list refreshes on return.
        loadData();
    }

    @Override
    public RankAdapter createAdapter() {
        // The adapter takes adapterKey as it is at creation; later changes arrive through
        // refresh's setKeyStr.
        RankAdapter rankAdapter = new RankAdapter(this.adapterKey);
        rankAdapter.setGridSpanSizeLookup(RankSpanSizeLookup.INSTANCE);
        rankAdapter.setOnItemClickListener(this);
        return rankAdapter;
    }

    @Override
    public void loadData() {
        Lifecycle lifecycle = getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
        // Lifecycle states are ordered, so this lets STARTED and RESUMED through and skips
        // INITIALIZED, CREATED and DESTROYED. A refresh before start only stores its settings.
        if (lifecycle.getCurrentState().compareTo(Lifecycle.State.STARTED) < 0) {
            return;
        }
        Observable<JSONObject> observable = RxHttp.get(getLoadUrlByType(), new Object[0]).asJSONObject();
        Intrinsics.checkNotNullExpressionValue(observable, "RxHttp.get(getLoadUrlByType()).asJSONObject()");
        observable.to(RxLife.toMain(this)).subscribe(new RankDataCallback(this), new RankErrorCallback(this));
    }

    public final int getRankType() {
        return this.rankType;
    }

    public final MutableLiveData<RankHideInfo> getHideInfoLiveData() {
        return this.hideInfoLiveData;
    }

    /**
     * Returns the last published hide info with its hideTip overwritten in place by the current
     * field, or null before any first-page response.
     */
    public final RankHideInfo buildHideInfo() {
        RankHideInfo a2 = this.hideInfoLiveData.getValue();
        if (a2 != null) {
            a2.hideTip = this.hideTip;
        }
        return a2;
    }
}
