/*
 * Generic RecyclerView adapter that keeps its own copy of the data and inflates one layout for
 * every row. Subclasses turn each inflated view into a BaseItemViewHolder through getHolder, and
 * onBindViewHolder passes the row's item and position to holder.setData. setList replaces the
 * contents in place and refreshes the whole list.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ui.view.WrapContentLinearLayoutManager;

/**
 * 基于RecyclerView的通用适配器
 * <p>
 * 子类通过getHolder创建BaseItemViewHolder, 在其setData中完成对View的数据填充
 *
 * @param <T> 列表数据类型
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseItemViewHolder> {
    public String TAG;
    /**
     * Owned list: the constructor and setList copy elements into it, so later changes to the
     * caller's list are not seen here.
     */
    protected List<T> list = new ArrayList<T>();

    protected int layoutId;
    protected Context mContext;
    protected long clickTime;

    public BaseRecyclerAdapter(Context mContext, List<T> list, int layoutId) {
        this.mContext = mContext;
        TAG = this.getClass().getSimpleName();
        this.layoutId = layoutId;
        // addAll throws if the given list is null.
        this.list.addAll(list);
    }

    /**
     * 重复点击判断
     */
    protected boolean canClicked() {
        // 500 ms window. With clickTime 1000, a call at 1400 returns false and leaves clickTime
        // unchanged, while a call at 1600 returns true and stores 1600. clickTime starts at 0, so
        // the first call passes.
        if (System.currentTimeMillis() - clickTime > 500) {
            clickTime = System.currentTimeMillis();
            return true;
        } else {
            return false;
        }
    }

    public abstract BaseItemViewHolder getHolder(View view, int position);

    /**
     * @return the list
     */
    public List<T> getList() {
        // Returns the live internal list; edits made through it show only after a notify call.
        return list;
    }

    /**
     * @param list the list to set
     */
    public void setList(List<T> list) {
        // Clears, then copies, then does a full refresh that rebinds every visible row.
        this.list.clear();
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder holder, int position) {
        holder.setData(list.get(position), position);
    }

    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent without attaching, and viewType is passed as
        // getHolder's position argument.
        return getHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false), viewType);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Installs the project's WrapContentLinearLayoutManager, with its orientation taken from
     * isHorizontal.
     */
    public void setLinearLayoutManager(RecyclerView recyclerView, boolean isHorizontal) {
        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext);
        layoutManager.setOrientation(isHorizontal ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }
}
