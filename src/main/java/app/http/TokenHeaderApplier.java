package app.http;

import k.a.c.a_2;
import k.a.h.q;

import store.UserPreUtils;

/**
 * Adds the stored key and token headers to each q passed in, then returns it.
 */
final class TokenHeaderApplier<T, R> implements a_2<q<?>, q<?>> {
    public static final TokenHeaderApplier INSTANCE = new TokenHeaderApplier();

    @Override
    public final q<?> apply(q<?> it) {
        it.addHeader("key", UserPreUtils.getKey());
        return it.addHeader("token", UserPreUtils.getIMToken());
    }
}
