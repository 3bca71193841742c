// Stands in for RxHttp's rxhttp.wrapper.param.Param: url, headers and parameters of one request
package rxhttp.wrapper.param;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import okhttp3.Headers;
import okhttp3.Request;

@SuppressWarnings("unchecked")
public abstract class Param<P extends Param<P>> {
    protected final String url;
    protected final List<String[]> params = new ArrayList<>();
    private final Headers.Builder headers = new Headers.Builder();

    Param(String url) {
        this.url = url;
    }

    public P addHeader(String key, String value) {
        headers.add(key, value);
        return (P) this;
    }

    public P add(String key, Object value) {
        params.add(new String[]{key, value == null ? "" : value.toString()});
        return (P) this;
    }

    public P addAll(Map<String, ?> map) {
        for (Map.Entry<String, ?> e : map.entrySet()) add(e.getKey(), e.getValue());
        return (P) this;
    }

    public Request buildRequest() {
        return build(new Request.Builder().headers(headers.build())).build();
    }

    abstract Request.Builder build(Request.Builder builder);
}
