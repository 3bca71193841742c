// Stands in for RxHttp's rxhttp.wrapper.parse.Parser
package rxhttp.wrapper.parse;

import okhttp3.Response;

public interface Parser<T> {
    T onParse(Response response) throws Exception;
}
