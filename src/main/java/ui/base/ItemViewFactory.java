/*
 * An abstract item factory: it reports how many view types exist, creates a ListCallback holder
 * factory for a context, and creates the item view for a given type and parent.
 */
package ui.base;

import android.content.Context;
import android.view.ViewGroup;

import ui.callback.ListCallback;
import ui.callback.ScrollListener;

public abstract class ItemViewFactory {

	/**
	 * 获取有多少种类型的Item
	 */
	public abstract int getViewTypeCount();

	/**
	 * 创建对应类型Item的ViewHolder工厂
	 */
	public abstract ListCallback createViewHolderFactory(Context context);

	/**
	 * 创建指定类型的item
	 */
	public abstract ScrollListener createItemView(Context context, int viewType, ViewGroup parent);
}
