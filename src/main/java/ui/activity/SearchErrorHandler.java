/*
 * One-argument function that reacts to a load error on SearchActivity by setting the status view
 * to 2. Unlike SearchErrorConsumer, it leaves the result list alone and shows no toast.
 */
package ui.activity;

import com.huankuai.live.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ui.view.StatusView;

final class SearchErrorHandler extends Lambda implements Function1 {
    final SearchActivity activity;

    SearchErrorHandler(SearchActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a Throwable. The Unit return satisfies Function1.
        showLoadError((Throwable) obj);
        return Unit.INSTANCE;
    }

    public final void showLoadError(Throwable it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        ((StatusView) activity.findCachedView(R.id.status)).setStatus(2);
    }
}
