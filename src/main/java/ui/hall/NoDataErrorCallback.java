/*
 * A shared, stateless handler that shows a fixed no-data toast for any request error; the
 * throwable is ignored.
 */
package ui.hall;

import io.reactivex.rxjava3.functions.Consumer;

import ui.util.ToastUtils;

final class NoDataErrorCallback<T> implements Consumer<Throwable> {
    public static final NoDataErrorCallback INSTANCE = new NoDataErrorCallback<>();

    @Override
    public final void accept(Throwable th) {
        ToastUtils.show("暂无数据");
    }
}
