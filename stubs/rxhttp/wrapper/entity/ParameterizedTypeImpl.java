// Stands in for RxHttp's rxhttp.wrapper.entity.ParameterizedTypeImpl
package rxhttp.wrapper.entity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ParameterizedTypeImpl implements ParameterizedType {
    public static final Companion Companion = new Companion();
    private final Type rawType;
    private final Type[] args;

    private ParameterizedTypeImpl(Type rawType, Type[] args) {
        this.rawType = rawType;
        this.args = args;
    }

    /** rawType&lt;types...&gt;, e.g. get(List.class, T) is List&lt;T&gt;. */
    public static ParameterizedTypeImpl get(Type rawType, Type... types) {
        return new ParameterizedTypeImpl(rawType, types);
    }

    @Override
    public Type[] getActualTypeArguments() {
        return args.clone();
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    public static final class Companion {
        public ParameterizedTypeImpl get(Type rawType, Type... types) {
            return ParameterizedTypeImpl.get(rawType, types);
        }
    }
}
