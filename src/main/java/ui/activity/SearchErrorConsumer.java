/*
 * Error handler for the search request. It sets the status view to 2, hides the result list and
 * shows a failure toast, so earlier results are not left on screen.
 */
package ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.huankuai.live.R;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import ui.util.ToastUtils;
import ui.view.StatusView;

final class SearchErrorConsumer<T> implements Consumer<Throwable> {
    final SearchActivity activity;

    SearchErrorConsumer(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Throwable th) {
        ((StatusView) activity.findCachedView(R.id.status)).setStatus(2);
        RecyclerView recyclerView = (RecyclerView) activity.findCachedView(R.id.result_ry);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "result_ry");
        // 8 is View.GONE. SearchResultConsumer makes the list visible again on the next non-empty
        // result.
        recyclerView.setVisibility(8);
        ToastUtils.show("查找失败");
    }
}
