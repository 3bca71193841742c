/*
 * Base for page data sources. Subclasses supply a title view, a page count and one content view
 * per position, and observers registered here are told of changes through notifyDataSetChanged.
 * Registration, notification and unregistration are final and all go to a single
 * DataSetObservable.
 */
package ui.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

import ui.callback.PageCallback;
import ui.callback.ProgressCallback;

/**
 * 页面数据适配
 */
public abstract class PagerDataAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract PageCallback createTitleView(Context context);

    public abstract int getCount();

    public abstract ProgressCallback createContentView(Context context, int position);

    public final void registerObserver(DataSetObserver observer) {
        // DataSetObservable throws for a null observer and for one that is already registered.
        observable.registerObserver(observer);
    }

    public float getPageWidth(Context context, int position) {
        // Default width factor of 1 for every page; subclasses override this to size pages
        // differently.
        return 1;
    }

    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public final void unregisterObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
