/*
 * Singleton HTTP layer built on RxHttp and OkHttp. init configures later requests with a client
 * using 15-second timeouts, a Gson converter and TokenHeaderApplier, which adds key and token
 * headers as each request is assembled. The get and post helpers return Observables of JSONObject,
 * some switched to the main thread. request subscribes and routes the result to an ApiCallback
 * through ResultConsumer, which compares the response's code field, and ErrorConsumer, which
 * forwards failures.
 */
package app.http;

import io.reactivex.rxjava3.core.Observable;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rxhttp.RxHttp;
import rxhttp.RxHttpFormParam;
import rxhttp.RxHttpNoBodyParam;
import rxhttp.wrapper.converter.GsonConverter;

import org.json.JSONObject;

public final class ApiClient {
    public static final ApiClient INSTANCE = new ApiClient();

    private ApiClient() {
    }


    public final  void init() {
        RxHttp.setDebug(false);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 15 second timeouts
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);

        RxHttp.init(builder.build());
        RxHttp.setConverter(GsonConverter.create());
        RxHttp.setOnParamAssembly(TokenHeaderApplier.INSTANCE);
    }

    /**
     * Sends a GET with map as parameters; onSuccess fires only when the JSON code field equals
     * code, otherwise onFailure gets the returned code and msg, and transport or parse errors go
     * to onError.
     */
    public static void request(String url, String code, Map<String, Object> map, ApiCallback listener) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(map, "map");
        Intrinsics.checkNotNullParameter(listener, "listener");

        ApiClient.getJsonWithParams(url, map).subscribe(new ResultConsumer(code, listener), new ErrorConsumer(listener));
    }

    /**
     * Callbacks from request run on the main thread, because the Observable from getJsonWithParams
     * observes there.
     */
    public interface ApiCallback {
        void onSuccess(JSONObject result);

        void onFailure(String code, String msg);

        void onError(Throwable throwable);
    }


    public static Observable<JSONObject> getJsonWithParams(String url, Map<String, ? extends Object> map) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(map, "map");
        RxHttp request = RxHttp.get(url);
        request.addAll(map);
        // Results are delivered on the Android main thread; the cast relies on RxHttp.get
        // returning a no-body param.
        Observable<JSONObject> compose = ((RxHttpNoBodyParam) request).asJSONObject().observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(compose, "RxHttp.get(url)\n        …dSchedulers.mainThread())");
        return compose;
    }

    public static Observable<JSONObject> getJson(String url) {
        return getJsonWithParams(url, new LinkedHashMap());
    }

    public static Observable<JSONObject> postFile(String url, String name, String fileName, File body) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(body, "body");
        // Multipart form POST with one file part under the field name, sending fileName as the
        // file's name.
        RxHttpFormParam request = RxHttp.postForm(url);
        request.addFile(name, fileName, body);

        Observable<JSONObject> compose = request.asJSONObject().observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(compose, "RxHttp.postForm(url)\n   …dSchedulers.mainThread())");
        return compose;
    }

    public static Observable<JSONObject> getJsonObjectWithParams(String url, Map<String, Object> map) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(map, "map");
        RxHttp request = RxHttp.get(url);
        request.addAll(map);
        // Unlike getJsonWithParams, no observeOn is applied, so the caller chooses the delivery
        // thread.
        Observable<JSONObject> object = ((RxHttpNoBodyParam) request).asJSONObject();
        Intrinsics.checkNotNullExpressionValue(object, "RxHttp.get(url)\n        …          .asJSONObject()");
        return object;
    }

    public static Observable<JSONObject> getJsonObject(String url) {
        return getJsonObjectWithParams(url, new LinkedHashMap());
    }


    /**
     * Bit 2 of i replaces code with "1" and bit 4 replaces map with an empty map; o is ignored.
     * requestWithListener passes 6 = 2|4, so both defaults apply and success means code "1".
     */
    public static void request(String url, String code, Map<String, Object> map, ApiCallback listener, int i, Object o) {
        if ((i & 2) != 0) {
            code = "1";
        }
        if ((i & 4) != 0) {
            map = new LinkedHashMap();
        }
        request(url, code, map, listener);
    }

    public static void requestWithListener(String url, ApiCallback apiCallback) {
        request(url, null, null, apiCallback, 6, null);
    }
}
