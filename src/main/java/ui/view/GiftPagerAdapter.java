/*
 * Declares what a paged gift container needs from its data source: an item count, a view for each
 * position or an empty-state view (each may reuse a recycled view), and registration of data-set
 * observers.
 */
package ui.view;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface GiftPagerAdapter {

    int getItemCount();

    View getItemView(int position, View recycleView, ViewGroup parent);

    View getEmptyView(View recycleView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

}
