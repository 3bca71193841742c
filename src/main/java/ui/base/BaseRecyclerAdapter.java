/*
 * A RecyclerView adapter base that places an optional single header at position 0 and an optional
 * single footer after the data rows. It uses view type -3 for the header, -1 for the footer and
 * getDefaultViewType (-4 by default) for data. Subclasses provide the data count, and create and
 * bind data holders with indexes already shifted past the header. The footer can be hidden and
 * shown with matching remove and insert notifications. When the RecyclerView sits directly inside
 * an XRefreshView, a RefreshAdapterObserver is registered once to link the two.
 */
package ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ViewUtils;

import ui.callback.RefreshViewCallback;
import ui.view.refresh.RefreshAdapterObserver;
import ui.view.refresh.XRefreshView;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** 尾部View，HeaderView和FooterView只能各一个，不能添加更多 */
    protected View footerView = null;
    /** 头部View，HeaderView和FooterView只能各一个，不能添加更多 */
    protected View headerView = null;
    private final RefreshAdapterObserver adapterObserver = new RefreshAdapterObserver();
    private XRefreshView refreshView;
    private boolean loadMoreEnabled = true;

    private boolean footerHidden = false;//默认不隐藏尾部

    /**
     * Keeps a RefreshViewCallback footer's shown flag in step with the data. On bind the flag is
     * forced on; otherwise it is turned off when there is no data and on when there is. Nothing
     * happens while load-more is disabled or when the footer is not a RefreshViewCallback.
     */
    private void updateFooterState(View item, boolean isBind) {
        if (!loadMoreEnabled) return;
        if (item != null && item instanceof RefreshViewCallback) {
            RefreshViewCallback footer = ((RefreshViewCallback) item);
            if (isBind) {
                if (footer.isFooterShown()) return;
                footer.setFooterShown(true);
            } else {
                if (isEmpty() && footer.isFooterShown()) {
                    //没有数据需要隐藏
                    footer.setFooterShown(false);
                } else if (!isEmpty() && !footer.isFooterShown()) {
                    //有数据绑定但是没有尾部提示
                    footer.setFooterShown(true);
                }
            }
        }
    }

    /**
     * Acts only while the footer is hidden. getItemCount still excludes the footer when the
     * notification fires, so the inserted position equals the footer's new index: one header and 5
     * rows give position 6.
     */
    public void showFooter() {
        if (footerHidden) {
            notifyItemInserted(getItemCount());
            footerHidden = false;
            updateFooterState(footerView, true);
        }
    }


    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void hideFooter() {
        if (!footerHidden) {
            // The notification fires before the flag flips, so getItemCount still counts the
            // footer and count minus one is its index.
            notifyItemRemoved(getItemCount() - 1);
            footerHidden = true;
        }
    }


    @Override
    public final int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return -3;
        } else if (isFooterPosition(position)) {
            return -1;
        } else {
            // Data view types are looked up with the header removed: with a header, adapter
            // position 3 is data index 2.
            return getDefaultViewType(getHeaderCount() > 0 ? position - 1 : position);
        }
    }

    public abstract void bindItemHolder(VH holder, int position, boolean showGoodsInfo);

    /** 具体加载哪种View由业务实现 */
    public abstract VH createItemHolder(ViewGroup parent, int viewType, boolean showGoodsInfo);

    public abstract VH createHeaderHolder(View headView);


    /**
     * 获得数据的数量。
     *
     * @return 数据的数量
     */
    public abstract int getDataCount();


    @Override
    public final int getItemCount() {
        // For example, a header, 5 rows and a visible footer give 7; a hidden or missing footer
        // gives 6.
        int count = getDataCount() + getHeaderCount();
        if (footerView != null) {
        // 加上添加的结尾
            return !footerHidden ? count + 1 : count;
        }
        return count;
    }

    /**
     * 当前的position是否是头部位置。
     *
     * @param position 位置
     * @return 是否是头部位置
     */
    public boolean isHeaderPosition(int position) {
        return getHeaderCount() > 0 && position == 0;
    }

    /**
     * 获得头部的数量
     *
     * @return 头部的数量
     */
    public int getHeaderCount() {
        return this.headerView == null ? 0 : 1;
    }

    public boolean isFooterPosition(int position) {
        int headerCount = getHeaderCount();
        if (this.footerView != null) {
            // Any position past the header and data rows counts as the footer, so with a header
            // and 5 rows, position 6 is the footer.
            return position >= getDataCount() + headerCount;
        } else {
            return false;
        }
    }

    public int getDefaultViewType(int position) {
        return -4;
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        int headerCount = getHeaderCount();
        // Header and footer views come prebuilt, so nothing is bound for them.
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            return;
        }
        bindItemHolder(holder, position - headerCount, true);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VH holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            // In a staggered grid, the header and footer span all columns.
            p.setFullSpan(isFooterPosition(position) || isHeaderPosition(holder.getLayoutPosition()));
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        updateFooterState(footerView, false);

        if (viewType == -1) {
            // Header and footer views are reused across holder creations, so each is detached from
            // any old parent before being wrapped. The footer is wrapped through
            // createHeaderHolder as well.
            ViewUtils.detachFromParent(this.footerView);
            return createHeaderHolder(footerView);
        } else if (viewType == -3) {
            ViewUtils.detachFromParent(this.headerView);
            return createHeaderHolder(headerView);
        }
        return createItemHolder(parent, viewType, true);
    }

    public View getFooterView() {
        return footerView;
    }

    public boolean isEmpty() {
        return getDataCount() == 0;
    }


    /**
     * 当recyclerview绑定到adapter时，进行的操作。
     *
     * @param recyclerView recyclerview
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        ViewParent vp = recyclerView.getParent();
        // The observer is bound only when the direct parent is an XRefreshView, and the isAttached
        // check keeps a re-attachment from registering it twice.
        if (vp != null && (vp instanceof XRefreshView)) {
            refreshView = (XRefreshView) recyclerView.getParent();
            if (refreshView != null && !adapterObserver.isAttached()) {
                adapterObserver.bind(this, refreshView);
                adapterObserver.attach();
                registerAdapterDataObserver(adapterObserver);
            }
        }
    }
}
