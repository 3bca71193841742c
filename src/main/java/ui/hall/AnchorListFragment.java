package ui.hall;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.huankuai.live.R;

import common.DataLoader;

import entity.AnchorInfo;

import f.a.a.a.Observable;

import g.f.b.DefaultConstructorMarker;
import g.f.b.Intrinsics;

import java.util.HashMap;

import k.RxHttp;

import room.RoomLauncher;

import ui.adapter.HallAnchorAdapter;
import ui.base.BaseListFragment;
import ui.util.ScreenUtil;
import ui.util.SpaceItemDecoration;

/**
 * Grid of anchors for one list action. Tapping an anchor enters its room and passes the whole
 * loaded list.
 */
public class AnchorListFragment extends BaseListFragment<AnchorInfo, HallAnchorAdapter> implements OnItemClickListener {
    public static final AnchorListFragmentFactory Companion = new AnchorListFragmentFactory(null);
    /**
     * These defaults apply when the fragment has no arguments.
     */
    private String action = "";
    private boolean enabled = true;
    private boolean isHot;
    private int spanCount = 2;
    private HashMap viewCache2;

    public static final class AnchorListFragmentFactory {
        private AnchorListFragmentFactory() {
        }

        public AnchorListFragmentFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Values go into the arguments Bundle, which onCreate reads back. The keys must match
         * those in onCreate.
         */
        public final AnchorListFragment newInstance(String str, int i2, boolean z) {
            Intrinsics.d(str, "action");
            Bundle bundle = new Bundle();
            bundle.putInt("spanCount", i2);
            bundle.putString("action", str);
            bundle.putBoolean("isHot", z);
            AnchorListFragment anchorListFragment = new AnchorListFragment();
            anchorListFragment.setArguments(bundle);
            return anchorListFragment;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_archor_list;
    }

    /**
     * Runs from onDestroyView so no cached view outlives its hierarchy.
     */
    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache2;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void setupRecyclerView() {
        // spanCount comes from the arguments and is 2 when none was given.
        getRecyclerView().setLayoutManager(new GridLayoutManager(getContext(), this.spanCount));
        getRecyclerView().setAdapter(getAdapter());
        getRecyclerView().addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(5.0f)));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key keeps the current field value. isHot falls back to false.
            this.spanCount = arguments.getInt("spanCount", this.spanCount);
            this.isHot = arguments.getBoolean("isHot");
            String string = arguments.getString("action", this.action);
            Intrinsics.a((Object) string, "getString(\"action\", action)");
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
        Intrinsics.d(baseQuickAdapter, "adapter");
        Intrinsics.d(view, "view");
        // Position i2 must index the adapter data. The full list is passed along with the tapped
        // anchor.
        new RoomLauncher(requireActivity()).enterRoomWithList((AnchorInfo) ((HallAnchorAdapter) getAdapter()).getData().get(i2), false, ((HallAnchorAdapter) getAdapter()).getData());
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public HallAnchorAdapter createAdapter() {
        HallAnchorAdapter hallAnchorAdapter = new HallAnchorAdapter(false, 1, null);
        hallAnchorAdapter.setOnItemClickListener(this);
        return hallAnchorAdapter;
    }

    @Override
    public void loadData() {
        // The current page index and action choose the request. The load and error callbacks
        // handle the result.
        Observable observable = RxHttp.get(DataLoader.getAnchorListUrl(getPageIndex(), this.action), new Object[0]).b(AnchorInfo.class);
        Intrinsics.a(observable, "RxHttp.get(DataLoader.ge\u2026t(AnchorInfo::class.java)");
        com.rxjava.rxlife.d_2.a(observable, this).a(new AnchorListLoadCallback(this), new AnchorListErrorCallback(this));
    }

    protected final String getAction() {
        return this.action;
    }

    protected final int getSpanCount() {
        return this.spanCount;
    }
}
