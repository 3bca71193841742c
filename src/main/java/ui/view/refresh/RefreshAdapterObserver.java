package ui.view.refresh;

import androidx.recyclerview.widget.RecyclerView;

import ui.base.BaseRecyclerAdapter;

/**
 * Registered by BaseRecyclerAdapter when its RecyclerView sits directly in an XRefreshView; tells
 * the refresh view about every data change and whether the adapter is now empty.
 */
public class RefreshAdapterObserver extends RecyclerView.AdapterDataObserver {
    private BaseRecyclerAdapter adapter;
    private XRefreshView refreshView;
    private boolean attached;

    public void bind(BaseRecyclerAdapter adapter, XRefreshView refreshView) {
        this.adapter = adapter;
        this.refreshView = refreshView;
    }

    public void attach() {
        attached = true;
    }

    public boolean isAttached() {
        return attached;
    }

    @Override
    public void onChanged() {
        if (adapter != null) {
            refreshView.onDataChanged(adapter.isEmpty());
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        onChanged();
    }
}
