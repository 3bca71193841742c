/*
 * Anchor list page for followed anchors, built on the shared anchor list fragment with a compact
 * adapter and a rounded white-top background. loadData runs FollowLoadTask in the fragment's
 * RxLife coroutine scope, and ErrorHandler ends the refresh if the load fails. A lazily inflated
 * footer holds a second recycler view. Static accessors expose the page index, the footer, that
 * recycler view and the scroll-to-top flag to the helper classes in this package.
 */
package ui.hall;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huankuai.live.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

import ui.adapter.HallAnchorAdapter;

public final class FollowListFragment extends AnchorListFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Both lazies use NONE, so first access must be on the main thread. Reading recommendRecyclerView
     * inflates the footer first, because the list lives inside it.
     */
    private final Lazy footerView = LazyKt.lazy(LazyThreadSafetyMode.NONE, new FooterViewFactory(this));
    private final Lazy recommendRecyclerView = LazyKt.lazy(LazyThreadSafetyMode.NONE, new RecyclerLookup(this));
    /**
     * Starts true for a fresh fragment and changes only through setScrollToTopPending.
     */
    private boolean scrollToTopPending = true;
    private HashMap cache;

    public static final int getPageIndexOf(FollowListFragment followListFragment) {
        return followListFragment.getPageIndex();
    }

    public static final void setScrollToTopPending(FollowListFragment followListFragment, boolean pending) {
        followListFragment.scrollToTopPending = pending;
    }

    private final View getFooterView() {
        return (View) this.footerView.getValue();
    }

    public static final View getFooterViewOf(FollowListFragment followListFragment) {
        return followListFragment.getFooterView();
    }

    private final RecyclerView getRecommendRecyclerView() {
        return (RecyclerView) this.recommendRecyclerView.getValue();
    }

    public static final RecyclerView getRecyclerViewOf(FollowListFragment followListFragment) {
        return followListFragment.getRecommendRecyclerView();
    }

    public static final boolean isScrollToTopPending(FollowListFragment followListFragment) {
        return followListFragment.scrollToTopPending;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.cache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cache after the parent's teardown, so cached lookups are not kept past the
        // view's lifetime.
        clearViewCache();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        getRecyclerView().setBackgroundResource(R.drawable.cor_whitetop_8);
    }

    @Override
    public HallAnchorAdapter createAdapter() {
        HallAnchorAdapter adapter = super.createAdapter();
        // Compact mode is switched on after the parent has built and set up the adapter, so the
        // base setup is kept.
        adapter.setCompact(true);
        return adapter;
    }

    @Override
    public void loadData() {
        // ErrorHandler is the error callback; the two nulls pass no further callbacks.
        androidx.lifecycle.RxLifeKt.getRxLifeScope(this).launch(new FollowLoadTask(this), new ErrorHandler(this), null, null);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Stores the action string and span count in the arguments. For example, TabObserver
         * passes the tab's List value plus one, so a List of 1 gives spanCount 2.
         */
        public final FollowListFragment newInstance(String str, int i) {
            Bundle bundle = new Bundle();
            bundle.putInt("spanCount", i);
            bundle.putString("action", str);
            FollowListFragment followListFragment = new FollowListFragment();
            followListFragment.setArguments(bundle);
            return followListFragment;
        }
    }
}
