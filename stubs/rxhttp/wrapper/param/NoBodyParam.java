// Stands in for RxHttp's rxhttp.wrapper.param.NoBodyParam: GET with the parameters in the query
package rxhttp.wrapper.param;

import okhttp3.HttpUrl;
import okhttp3.Request;

public final class NoBodyParam extends Param<NoBodyParam> {
    public NoBodyParam(String url) {
        super(url);
    }

    @Override
    Request.Builder build(Request.Builder builder) {
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        for (String[] p : params) u.addQueryParameter(p[0], p[1]);
        return builder.url(u.build()).get();
    }
}
