/*
 * Opens the anchor detail screen for a tapped search result.
 */
package ui.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import entity.SearchAnchorInfo;

import kotlin.jvm.internal.Intrinsics;

import ui.adapter.SearchAdapter;

final class SearchItemClickListener implements OnItemClickListener {
    final SearchAdapter adapter;
    final SearchResultConsumer owner;

    SearchItemClickListener(SearchAdapter adapter, SearchResultConsumer owner) {
        this.adapter = adapter;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        // These checks only throw on null. The passed adapter and view are not used after them.
        Intrinsics.checkParameterIsNotNull(baseQuickAdapter, "<anonymous parameter 0>");
        Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 1>");
        // Reads the item from the SearchAdapter this listener was built with. SearchResultConsumer
        // creates a new adapter and listener together for each result list, so the two match.
        AnchorDetailActivity.launch(owner.activity, ((SearchAnchorInfo) adapter.getData().get(i)).Userid);
    }
}
