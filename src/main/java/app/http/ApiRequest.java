package app.http;

import io.reactivex.rxjava3.core.Observable;

import org.json.JSONObject;

import rxhttp.RxHttp;
import rxhttp.RxHttpNoBodyParam;

/**
 * A GET request built step by step: create it for a url, add query parameters, then take the
 * reply as an Observable. Requests run on the io scheduler when subscribed; callers pick the
 * thread they observe on. The client set up by ApiClient.init (timeouts, token header) is used.
 */
public final class ApiRequest {
    private final RxHttpNoBodyParam request;

    private ApiRequest(String url, Object... formatArgs) {
        request = RxHttp.get(url, formatArgs);
    }

    /** formatArgs, if any, fill %s-style placeholders in url. */
    public static ApiRequest create(String url, Object... formatArgs) {
        return new ApiRequest(url, formatArgs);
    }

    public static ApiRequest get(String url) {
        return new ApiRequest(url);
    }

    public static ApiRequest of(String url) {
        return new ApiRequest(url);
    }

    public ApiRequest add(String key, Object value) {
        request.add(key, value);
        return this;
    }

    /** The reply body converted to type with the Gson converter. */
    public <T> Observable<T> asClass(Class<T> type) {
        return request.asClass(type);
    }

    public Observable<JSONObject> asJsonObject() {
        return request.asJSONObject();
    }

    /** The request as an Observable of its JSON reply, for callers that only need it sent. */
    public Observable<JSONObject> toObservable() {
        return asJsonObject();
    }
}
