/*
 * Shows a grid of anchors loaded page by page from a URL built from the page index and an action
 * string. AnchorListFragmentFactory packs the action, span count and a hot flag into the
 * arguments, and onCreate reads them back. loadData requests a page and hands the result either to
 * AnchorListLoadCallback, which removes repeated user ids, or to AnchorListErrorCallback, which
 * ends the refresh. Tapping an item enters that anchor's room with the whole loaded list.
 */
package ui.hall;

import com.rxjava.rxlife.RxLife;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.huankuai.live.R;

import app.common.DataLoader;

import entity.AnchorInfo;

import io.reactivex.rxjava3.core.Observable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

import rxhttp.RxHttp;

import room.RoomLauncher;

import ui.adapter.HallAnchorAdapter;
import ui.base.BaseListFragment;
import ui.util.ScreenUtil;
import ui.util.SpaceItemDecoration;

public class AnchorListFragment extends BaseListFragment<AnchorInfo, HallAnchorAdapter> implements OnItemClickListener {
    public static final AnchorListFragmentFactory Companion = new AnchorListFragmentFactory(null);
    private String action = "";
    private boolean enabled = true;
    private boolean isHot;
    /**
     * Column count of the grid; it stays 2 unless the arguments supply another value.
     */
    private int spanCount = 2;
    private HashMap viewCache;

    public static final class AnchorListFragmentFactory {
        private AnchorListFragmentFactory() {
        }

        public AnchorListFragmentFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Settings travel in the arguments Bundle, which Android keeps when it recreates the
         * fragment. For example, newInstance("x", 3, true) gives a three-column grid that requests
         * with action "x".
         */
        public final AnchorListFragment newInstance(String action, int spanCount, boolean isHot) {
            Intrinsics.checkNotNullParameter(action, "action");
            Bundle bundle = new Bundle();
            bundle.putInt("spanCount", spanCount);
            bundle.putString("action", action);
            bundle.putBoolean("isHot", isHot);
            AnchorListFragment anchorListFragment = new AnchorListFragment();
            anchorListFragment.setArguments(bundle);
            return anchorListFragment;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_archor_list;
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
        // Columns come from spanCount; items are spaced by 5 dp converted to pixels.
        getRecyclerView().setLayoutManager(new GridLayoutManager(getContext(), this.spanCount));
        getRecyclerView().setAdapter(getAdapter());
        getRecyclerView().addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(5.0f)));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing keys keep the field defaults: 2 columns and an empty action. isHot falls
            // back to false.
            this.spanCount = arguments.getInt("spanCount", this.spanCount);
            this.isHot = arguments.getBoolean("isHot");
            String string = arguments.getString("action", this.action);
            Intrinsics.checkNotNullExpressionValue(string, "getString(\"action\", action)");
            this.action = string;
        }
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
        // Position i2 indexes the adapter's current data; the full list is passed along with the
        // tapped anchor.
        new RoomLauncher(requireActivity()).enterRoomWithList(getAdapter().getData().get(i2), false, getAdapter().getData());
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return this.enabled;
    }

    @Override
    public HallAnchorAdapter createAdapter() {
        HallAnchorAdapter hallAnchorAdapter = new HallAnchorAdapter(false);
        hallAnchorAdapter.setOnItemClickListener(this);
        return hallAnchorAdapter;
    }

    @Override
    public void loadData() {
        Observable<List<AnchorInfo>> observable = RxHttp.get(DataLoader.getAnchorListUrl(getPageIndex(), this.action), new Object[0]).asResponseList(AnchorInfo.class);
        Intrinsics.checkNotNullExpressionValue(observable, "RxHttp.get(DataLoader.ge\u2026t(AnchorInfo::class.java)");
        // RxLife.toMain delivers results on the main thread and ties the subscription to this
        // fragment's lifecycle, so the callbacks stop once the fragment is destroyed.
        observable.to(RxLife.toMain(this)).subscribe(new AnchorListLoadCallback(this), new AnchorListErrorCallback(this));
    }

    protected final String getAction() {
        return this.action;
    }

    protected final int getSpanCount() {
        return this.spanCount;
    }
}
