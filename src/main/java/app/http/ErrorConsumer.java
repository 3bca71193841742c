/*
 * Error handler for ApiClient.request that passes any error from the request's Observable to the
 * callback's onError.
 */
package app.http;

import io.reactivex.rxjava3.functions.Consumer;

final class ErrorConsumer<T> implements Consumer<Throwable> {
    final ApiClient.ApiCallback callback;

    ErrorConsumer(ApiClient.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Throwable th) {
        this.callback.onError(th);
    }
}
