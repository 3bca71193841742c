/*
 * Receives the recommended anchor list and shows it in a horizontal row on SearchActivity. The
 * first non-empty list reveals the section title, wires its change button to reload, and builds
 * the adapter and RecyclerView. Later lists only replace the adapter's data. A null or empty list
 * leaves the screen unchanged.
 */
package ui.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huankuai.live.R;

import entity.AnchorInfo;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import ui.adapter.ReAnchorAdapter;
import ui.util.SpaceItemDecoration;

final class RecomListConsumer<T> implements Consumer<List<AnchorInfo>> {
    final SearchActivity activity;

    RecomListConsumer(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(List<AnchorInfo> list) {
        boolean z;
        // z is true for a null or empty list, and in that case nothing happens.
        if (list != null && !list.isEmpty()) {
            z = false;
        } else {
            z = true;
        }
        if (!z) {
            LinearLayout linearLayout = (LinearLayout) activity.findCachedView(R.id.recom_title);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "recom_title");
            // 8 is View.GONE. The title is shown, and the change listener attached, only while the
            // title is still hidden, so this runs once unless the title is hidden again.
            if (linearLayout.getVisibility() == 8) {
                LinearLayout linearLayout2 = (LinearLayout) activity.findCachedView(R.id.recom_title);
                Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "recom_title");
                linearLayout2.setVisibility(0);
                ((TextView) activity.findCachedView(R.id.recom_change)).setOnClickListener(new RecomRefreshClickListener(this));
            }
            // If an adapter already exists, only the data is swapped and all setup is skipped.
            BaseQuickAdapter recentAdapter = activity.getRecentAdapter();
            if (recentAdapter != null) {
                recentAdapter.setList(list);
                return;
            }
            // Reached only while no adapter exists, so the layout manager and the spacing
            // decoration (5) are added once instead of stacking on each reload.
            activity.setRecentAdapter(new ReAnchorAdapter(true, list));
            RecyclerView recyclerView = (RecyclerView) activity.findCachedView(R.id.recom_rv);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            recyclerView.addItemDecoration(new SpaceItemDecoration(5));
            ReAnchorAdapter recentAdapter2 = activity.getRecentAdapter();
            // The adapter was just set, so this is non-null. The else branch only throws.
            if (recentAdapter2 != null) {
                recentAdapter2.setOnItemClickListener(new RecomAnchorClickListener(recentAdapter2, this));
                recyclerView.setAdapter(recentAdapter2);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }
}
