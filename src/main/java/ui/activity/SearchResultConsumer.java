/*
 * Shows search results on SearchActivity. A non-empty list sets the status view to 0, makes the
 * result RecyclerView visible and installs a new SearchAdapter whose taps open the anchor detail
 * screen.
 */
package ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.huankuai.live.R;

import entity.SearchAnchorInfo;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import ui.adapter.SearchAdapter;
import ui.view.StatusView;

final class SearchResultConsumer<T> implements Consumer<List<SearchAnchorInfo>> {
    final SearchActivity activity;

    SearchResultConsumer(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(List<SearchAnchorInfo> list) {
        // An empty result shows status 2 and hides the previous list. The list must not
        // be null here.
        if (list.isEmpty()) {
            ((StatusView) activity.findCachedView(R.id.status)).setStatus(2);
            ((RecyclerView) activity.findCachedView(R.id.result_ry)).setVisibility(8);
            return;
        }
        ((StatusView) activity.findCachedView(R.id.status)).setStatus(0);
        RecyclerView recyclerView = (RecyclerView) activity.findCachedView(R.id.result_ry);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "result_ry");
        // 0 is View.VISIBLE. This undoes the hide done by the empty branch or by
        // SearchErrorConsumer.
        recyclerView.setVisibility(0);
        RecyclerView recyclerView2 = (RecyclerView) activity.findCachedView(R.id.result_ry);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "result_ry");
        Intrinsics.checkExpressionValueIsNotNull(list, "it");
        // A new adapter is built for every result list rather than updating the old one. The click
        // listener is built with it, so it reads from the matching data.
        SearchAdapter searchAdapter = new SearchAdapter(list);
        searchAdapter.setOnItemClickListener(new SearchItemClickListener(searchAdapter, this));
        recyclerView2.setAdapter(searchAdapter);
    }
}
