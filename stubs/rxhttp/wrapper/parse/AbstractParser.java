// Stands in for RxHttp's rxhttp.wrapper.parse.AbstractParser
package rxhttp.wrapper.parse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AbstractParser<T> implements Parser<T> {
    protected Type mType;

    /** Takes T from the subclass's generic superclass, e.g. class X extends AppResponseParser&lt;List&lt;A&gt;&gt;. */
    public AbstractParser() {
        mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public AbstractParser(Type type) {
        mType = type;
    }
}
