/*
 * Base for screens that show one paged list with pull-to-refresh and load-more. onCreate inflates
 * the layout and binds views, then builds the adapter, which at once requests page 1. Subclasses
 * supply the adapter and fetchData, and report back through onDataLoaded or onLoadFailed. The page
 * field is shared with the listeners: refresh resets it to 1, load-more increments it, and a
 * failed later page steps it back.
 */
package ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.huankuai.live.R;

import java.util.List;

import app.common.EmptyUtil;
import app.common.NetworkStateLiveData;

import ui.base.BaseTitleActivity;
import ui.adapter.FollowPageAdapter;
import ui.util.ViewUtils;
import ui.view.refresh.LoadingRefreshHeader;
import ui.view.refresh.XRefreshView;

/**
 * 列表页面基类
 */
public abstract class BaseListActivity<T, Adapter extends BaseQuickAdapter> extends BaseTitleActivity {
    XRefreshView refreshView;
    /**
     * Holds the 1-based page of the current request. onDataLoaded and onLoadFailed read it to
     * choose between replacing and appending.
     */
    protected int page = 1;
    /**
     * A page with fewer items than this is treated as the last one.
     */
    protected int pageSize = 10;
    private RecyclerView recyclerView;
    protected BaseQuickAdapter adapter;
    protected View emptyView;
    private TextView emptyText;
    private ImageView emptyImage;
    /**
     * Created with the field, before onCreate, so setupLoadMore can attach it.
     */
    OnLoadMoreListener loadMoreListener = new LoadMoreListenerImpl(this);

    protected void showEmptyState(int startIndex, String text) {
        if (emptyText != null) {
            emptyText.setText(text);
        }

        if (emptyImage != null) {
            // A value of -1 means no image: it hides the image view instead of setting a resource.
            if (startIndex != -1) {
                ViewUtils.setVisible(emptyImage, true);
                emptyImage.setImageResource(startIndex);
            } else {
                ViewUtils.setVisible(emptyImage, false);
            }
        }
    }

    protected void onLoadFailed() {
        // A failed first page shows the empty view. A failed later page undoes the increment from
        // LoadMoreListenerImpl: for example, page 3 fails and goes back to 2, so the next
        // load-more asks for page 3 again.
        if (page == 1) {
            setEmptyView(emptyView);
        } else {
            page--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * @return layoutId of root view.
     */
    protected int getLayoutId() {
        return R.layout.layout_base_list;
    }

    protected void setEmptyView(View emptyView) {
        if (adapter != null) {
            adapter.setEmptyView(emptyView);
        }
    }

    protected void onDataLoaded(List<T> data) {
        // Does nothing until both refreshView and adapter exist.
        if ((refreshView != null) && (adapter != null)) {
            if (EmptyUtil.isNotEmpty(data)) {
                // Page 1 replaces the list and later pages append.
                if (page <= 1) {
                    adapter.setNewData(data);
                } else {
                    adapter.addData(data);
                }
            } else if (page == 1) {
                adapter.setNewData(null);
            }

            // Worked with pageSize 10: an empty page 1 shows the empty view and stops. Ten items
            // mark load-more complete so another page can be requested. Seven items, or an empty
            // later page, reach loadMoreEnd, which ends paging.
            if (EmptyUtil.isEmpty(data)) {
                if (page <= 1) {
                    setEmptyView(emptyView);
                    return;
                }
            } else if (data.size() >= pageSize) {
                adapter.getLoadMoreModule().loadMoreComplete();
                return;
            }

            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Order matters: findViews must run before init, because setupAdapter and setupRefresh use
        // refreshView and recyclerView.
        findViews();
        init();
    }

    protected void init() {
        setupAdapter();
        setupRefresh();
    }

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * @return adapter for handling data
     */
    protected abstract Adapter createAdapter();

    /**
     * Create an adapter for handling data.
     */
    protected void setupAdapter() {
        adapter = createAdapter();
        // FollowPageAdapter rows report taps on tv_follow and tv_top. Every other adapter reports
        // taps on iv_attentionOrFans.
        if (adapter instanceof FollowPageAdapter) { // 关注页面处理点击
            adapter.addChildClickViewIds(R.id.tv_follow, R.id.tv_top);
        } else {
            adapter.addChildClickViewIds(R.id.iv_attentionOrFans);
        }

        // setupLoadMore checks recyclerView, so findViews must already have run.
        setupLoadMore();
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        LoadingRefreshHeader loadingRefreshHeader = new LoadingRefreshHeader(this);
        refreshView.setCustomHeaderView(loadingRefreshHeader);
        // The first request is made here, before setupRefresh installs the refresh listener.
        page = 1;
        requestData();
    }

    /**
     * Create a LayoutManager for the RecyclerView.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * Configure how the XRefreshView handles refresh events.
     */
    protected void setupRefresh() {
        // Only refresh comes from XRefreshView. Loading more is handled by the adapter's load-more
        // module.
        refreshView.setPullLoadEnable(false);
        refreshView.setXRefreshViewListener(new AttentionRefreshListener(this));
    }

    protected void findViews() {
        refreshView = (XRefreshView) findViewById(R.id.refresh_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Inflated without a parent. It is handed to the adapter through setEmptyView when a first
        // page is empty or fails.
        emptyView = LayoutInflater.from(this).inflate(R.layout.include_empty_view, null);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
    }

    protected abstract void fetchData();

    protected void requestData() {
        // Removing earlier observers first keeps one network observer for this activity, instead
        // of adding another on each refresh or page.
        NetworkStateLiveData.getInstance(this).removeObservers(this);
        NetworkStateLiveData.getInstance(this).observe(this, state -> {
            // On state -1 it shows the notNetworking message, stops the refresh header and runs
            // onLoadFailed for the current page.
            if (state.state == -1) {
                Toast.makeText(activity, R.string.notNetworking, Toast.LENGTH_LONG).show();
                refreshView.stopRefresh();
                onLoadFailed();
            }
        });
        // fetchData runs after the observer is in place. Subclasses send the request for the
        // current page.
        fetchData();
    }

    protected void setupLoadMore() {
        // Skipped if any of the three is still null, for example when called before findViews or
        // createAdapter.
        if (adapter != null && loadMoreListener != null && recyclerView != null) {
            adapter.getLoadMoreModule().setOnLoadMoreListener(loadMoreListener);
        }
    }
}
