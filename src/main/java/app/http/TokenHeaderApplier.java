package app.http;

import rxhttp.wrapper.callback.Function;
import rxhttp.wrapper.param.Param;

import store.UserPreUtils;

/**
 * Adds the stored key and token headers to each Param passed in, then returns it.
 */
final class TokenHeaderApplier<T, R> implements Function<Param<?>, Param<?>> {
    public static final TokenHeaderApplier INSTANCE = new TokenHeaderApplier();

    @Override
    public final Param<?> apply(Param<?> it) {
        it.addHeader("key", UserPreUtils.getKey());
        return it.addHeader("token", UserPreUtils.getIMToken());
    }
}
