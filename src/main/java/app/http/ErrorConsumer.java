package app.http;

import f.a.a.d.Consumer;

/**
 * Sends every stream error, whether from the network or from parsing, to the callback's onError.
 */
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
