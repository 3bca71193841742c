/*
 * Provides a paged RecyclerView list with pull-to-refresh and adapter load-more, leaving the
 * adapter and the data request to subclasses. The constructor inflates the views, then builds the
 * adapter, grid layout manager and listeners; subclasses report results through onDataLoaded or
 * onLoadFailed. A pageNo of 1 or less means a fresh list that replaces the adapter data, and later
 * pages append to it.
 */
package ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huankuai.live.R;

import app.GridSpacingDecoration;
import app.common.EmptyUtil;
import app.common.NetworkStateLiveData;

import java.util.List;

import ui.util.ViewUtils;
import ui.view.refresh.LoadingRefreshHeader;
import ui.view.refresh.XRefreshView;

public abstract class BaseListView<T, Holder extends BaseViewHolder> {
    /**
     * Current page, starting at 1; onLoadFailed steps it back by one when a later page fails.
     */
    public int pageNo = 1;
    /**
     * A page shorter than this ends load-more, and half of it, 5 by default, becomes the preload
     * number.
     */
    public int pageSize = 10;
    protected BaseQuickAdapter<T, Holder> adapter;
    XRefreshView refreshView;
    public View emptyView;
    LayoutInflater inflater;
    protected Context context;
    int spanCount = 1;
    private boolean lazyLoad;
    private RecyclerView recyclerView;
    private View customEmptyView;
    private TextView emptyText;
    private ImageView emptyImage;
    private AppCompatButton emptyButton;
    private View rootView;
    Fragment fragment;
    /**
     * Assigned by the field initializer, which runs before the constructor body, so bindLoadMore
     * inside setup already sees it non-null.
     */
    private OnLoadMoreListener loadMoreListener = new LoadMoreCallback(this);

    /**
     * initViews must run before setup, because setup reads recyclerView and refreshView from the
     * inflated layout; subclass overrides called here run before the subclass's own fields are
     * initialized.
     */
    public BaseListView(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
        initViews();
        setup();
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        // Each call adds one more decoration with spacing 15, and offsets from stacked decorations
        // add up.
        getRecyclerView().addItemDecoration(new GridSpacingDecoration(spanCount, 15, true, lazyLoad));
        return new CustomGridLayoutManager(context, spanCount);
    }

    /**
     * Observes network state on the fragment's activity, then requests data. It needs context to
     * be an Activity and fragment to be set; an exception while registering the observer is
     * swallowed, so loadData runs regardless.
     */
    final void checkNetwork() {
        try {
            NetworkStateLiveData.getInstance((Activity) context).observe(fragment.getActivity(), networkState -> {
                // state 为 -1 表示无网络
                if (networkState.state == -1) {
                    Toast.makeText(context, R.string.notNetworking, Toast.LENGTH_SHORT).show();
                    refreshView.stopRefresh();
                    onLoadFailed();
                }
            });
        } catch (Exception ignored) {}
        loadData();
    }

    protected void setup() {
        initAdapter();
        if (lazyLoad) {
            onLazyLoad();
        }
        initRefresh();
    }

    public void setRefreshing(int state) {
        if (refreshView != null) {
            refreshView.setRefreshing(state);
        }
    }

    /**
     * An iconResId of -1 hides the image instead of setting it; null views are skipped.
     */
    protected void showEmpty(int iconResId, String info) {
        if (emptyText != null) {
            emptyText.setText(info);
        }
        if (emptyImage != null) {
            if (iconResId != -1) {
                ViewUtils.setVisible(emptyImage, true);
                emptyImage.setImageResource(iconResId);
            } else {
                ViewUtils.setVisible(emptyImage, false);
            }
        }
    }

    /**
     * The image is hidden first and shown again only when btnText is non-empty, which also shows
     * the button; a null listener keeps any listener set earlier.
     */
    protected void showEmptyButton(String info, String btnText, View.OnClickListener listener) {
        if (emptyText != null) {
            emptyText.setText(info);
        }
        ViewUtils.setVisible(emptyImage, false);
        if (emptyButton != null) {
            if (EmptyUtil.isEmpty(btnText)) {
                ViewUtils.setVisible(emptyButton, false);
            } else {
                ViewUtils.setVisible(emptyButton, true);
                emptyButton.setText(btnText);
                if (listener != null) {
                    emptyButton.setOnClickListener(listener);
                }
                ViewUtils.setVisible(emptyImage, true);
            }
        }
    }

    /**
     * Example with pageSize 10: page 1 with 10 items replaces the data and completes load-more;
     * page 3 with 4 items appends and ends load-more; page 2 with no items just ends load-more;
     * page 1 with no items clears the list and shows the empty view. Nothing happens until
     * refreshView and adapter both exist.
     */
    protected void onDataLoaded(List<T> dataList) {
        if (refreshView != null && adapter != null) {
            if (EmptyUtil.isNotEmpty(dataList)) {
                if (pageNo <= 1) {
                    adapter.setNewData(dataList);
                } else {
                    adapter.addData(dataList);
                }
            } else {
                if (pageNo == 1) {
                    adapter.setNewData(null);
                }
            }
            if (EmptyUtil.isEmpty(dataList)) {
                if (pageNo <= 1) {
                    showEmptyView();
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            } else if (dataList.size() < pageSize) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public XRefreshView getRefreshView() {
        return refreshView;
    }

    protected int getLayoutId() {
        return R.layout.layout_base_list;
    }

    public View getRootView() {
        return rootView;
    }

    public void onLazyLoad() { }

    protected abstract BaseQuickAdapter<T, Holder> createAdapter();

    protected void initAdapter() {
        adapter = createAdapter();
        // The load-more module uses this as its preload count, 5 items for the default pageSize of
        // 10.
        adapter.getLoadMoreModule().setPreLoadNumber(pageSize / 2);
        bindLoadMore();
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        LoadingRefreshHeader customHeaderView = new LoadingRefreshHeader(context);
        refreshView.setCustomHeaderView(customHeaderView);
        pageNo = 1;
    }

    protected void initRefresh() {
        refreshView.setPullLoadEnable(false);
        refreshView.setXRefreshViewListener(new RefreshCallback(this));
    }

    protected void initViews() {
        rootView = inflater.inflate(this.getLayoutId(), null);
        refreshView = (XRefreshView) rootView.findViewById(R.id.refresh_view);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView = LayoutInflater.from(context).inflate(R.layout.include_empty_view, null);
        emptyText = emptyView.findViewById(R.id.tv_empty);
        emptyImage = emptyView.findViewById(R.id.iv_empty);
        emptyButton = emptyView.findViewById(R.id.btn_empty);
    }

    public abstract void loadData();

    protected void bindLoadMore() {
        if (adapter != null && loadMoreListener != null && recyclerView != null) {
            adapter.getLoadMoreModule().setOnLoadMoreListener(loadMoreListener);
        }
    }

    protected void showEmptyView() {
        if (customEmptyView == null) {
            adapter.setEmptyView(emptyView);
        } else {
            adapter.setEmptyView(customEmptyView);
        }
    }

    /**
     * Page 1 clears the list and shows the empty view; a later page steps pageNo back, say from 3
     * to 2, and marks load-more as failed.
     */
    public void onLoadFailed() {
        if (pageNo == 1) {
            adapter.setNewData(null);
            showEmptyView();
        } else {
            pageNo--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }
}
