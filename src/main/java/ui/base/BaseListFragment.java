/*
 * A paged list screen: a swipe-refresh layout around a RecyclerView fed by a BaseQuickAdapter.
 * initView wires the pull-to-refresh and load-more listeners, then starts loadData if nothing is
 * loaded yet. Subclasses implement loadData and pass each page back through setData, or call
 * finishRefresh when a load brings nothing. pageIndex is shared state: refresh resets it to 1,
 * load-more increments it, and setData replaces the list on page 1 and appends otherwise.
 */
package ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huankuai.live.R;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public abstract class BaseListFragment<T, D extends BaseQuickAdapter<T, ? extends BaseViewHolder>> extends BaseFragment {
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    private int pageIndex = 1;
    private int pageSize = 10;
    private boolean enableLoadMore = true;
    private boolean dataLoaded;
    private boolean firstLoad = true;
    private HashMap viewCache;
    /**
     * Each lazy builds its value once, on the first getValue call, with no locking (mode NONE).
     */
    private final Lazy adapterLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new AdapterLazy(this));
    private final Lazy emptyContainerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new EmptyViewCreator(this));
    private final Lazy emptyTextLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new EmptyTextLazy(this));

    private final ViewGroup getEmptyContainer() {
        return (ViewGroup) this.emptyContainerLazy.getValue();
    }

    private final TextView getEmptyTextView() {
        return (TextView) this.emptyTextLazy.getValue();
    }

    public abstract D createAdapter();

    public final D getAdapter() {
        return (D) this.adapterLazy.getValue();
    }

    public boolean isDataLoaded() {
        return this.dataLoaded;
    }

    protected final int getPageIndex() {
        return this.pageIndex;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public abstract void setupRecyclerView();

    public abstract void loadData();

    /**
     * Stops the refresh spinner first, so both refresh and load-more results end it.
     */
    public final void setData(List<T> data) {
        this.refreshLayout.setRefreshing(false);
        if (this.pageIndex == 1) {
            this.getAdapter().setList(data);
            if (data.isEmpty()) {
                this.showEmptyState(1);
            }
        } else {
            this.getAdapter().addData(data);
        }

        if (this.getAdapter() instanceof LoadMoreModule) {
            this.getAdapter().getLoadMoreModule().setEnableLoadMore(this.isLoadMoreEnabled());
        }

        // A full page means more may follow. With pageSize 10, a page of 10 items calls
        // loadMoreComplete so scrolling can request the next page. A page of 7 items, or an empty
        // page, calls loadMoreEnd(false) to mark the end.
        if (this.isLoadMoreEnabled()) {
            this.getAdapter().getLoadMoreModule().setEnableLoadMore(true);
            if (!data.isEmpty() && data.size() >= this.pageSize) {
                this.getAdapter().getLoadMoreModule().loadMoreComplete();
            } else {
                this.getAdapter().getLoadMoreModule().loadMoreEnd(false);
            }
        }

    }

    protected boolean isLoadMoreEnabled() {
        return this.enableLoadMore;
    }

    protected void setLoadMoreEnabled(boolean enable) {
        this.enableLoadMore = enable;
    }

    /**
     * The empty container becomes the adapter's empty view for any state. State 1 then shows the
     * no-data text, 2 the request-failed text and 3 blank text; other values leave the text as it
     * was.
     */
    public final void showEmptyState(int state) {
        this.getAdapter().setEmptyView((View) this.getEmptyContainer());
        switch (state) {
            case 1:
                this.getEmptyTextView().setText("暂无数据");
                break;
            case 2:
                this.getEmptyTextView().setText("请求失败");
                break;
            case 3:
                this.getEmptyTextView().setText("");
            default:
        }

    }

    /**
     * Handles a load that returned nothing. On the first page it shows the no-data state; on later
     * pages it marks load-more as finished.
     */
    public final void finishRefresh() {
        this.refreshLayout.setRefreshing(false);
        if (this.pageIndex <= 1) {
            this.showEmptyState(1);
        } else {
            this.getAdapter().getLoadMoreModule().loadMoreEnd(false);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_base_list;
    }

    @Override
    protected void initView(View view) {
        if (view != null) {
            View child = view.findViewById(R.id.refresh);
            this.refreshLayout = (SwipeRefreshLayout) child;
            child = view.findViewById(R.id.ry);
            this.recyclerView = (RecyclerView) child;
            this.setupRecyclerView();
            this.refreshLayout.setOnRefreshListener(new RefreshListener(this));
            if (this.isLoadMoreEnabled()) {
                BaseLoadMoreModule loadMore = this.getAdapter().getLoadMoreModule();
                // Load-more does not fire when the loaded items do not fill the screen.
                loadMore.setEnableLoadMoreIfNotFullPage(false);
                loadMore.setOnLoadMoreListener(new LoadMoreListener(this));
            }

            // When isDataLoaded reports false, the first view creation shows the spinner and
            // starts the initial load.
            if (!this.isDataLoaded()) {
                this.refreshLayout.setRefreshing(true);
                this.loadData();
            }
        }

    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads once, on the first resume, and only when isDataLoaded reports true. firstLoad
        // then stays false, so later resumes do not reload.
        if (this.isDataLoaded() && this.firstLoad) {
            this.firstLoad = false;
            this.refreshLayout.setRefreshing(true);
            this.loadData();
        }

    }

    /**
     * A static accessor that lets EmptyTextLazy reach the private lazy empty container.
     */
    public static final ViewGroup getEmptyContainerOf(BaseListFragment fragment) {
        return fragment.getEmptyContainer();
    }
}
