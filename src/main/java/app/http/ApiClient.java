package app.http;

import f.a.a.a.h_2;

import g.f.b.Intrinsics;

import h.OkHttpClient;

import io.reactivex.rxjava3.android.b.AndroidSchedulers;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import k.RxHttp;
import k.p;
import k.r;

import org.json.JSONObject;

public final class ApiClient {
    public static final ApiClient INSTANCE = new ApiClient();

    private ApiClient() {
    }


    public final  void init() {
        RxHttp.a(false);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 15 second timeouts
        builder.a(15, TimeUnit.SECONDS);
        builder.b(15, TimeUnit.SECONDS);
        builder.c(15, TimeUnit.SECONDS);

        RxHttp.a(builder.build());
        RxHttp.a(k.a.d.a_2.a());
        RxHttp.a(TokenHeaderApplier.INSTANCE);
    }

    /**
     * onSuccess runs only when the response's "code" field equals code as a string. Any other code
     * goes to onFailure, and request or parse errors go to onError.
     */
    public static void request(String url, String code, Map<String, Object> map, ApiCallback listener) {
        Intrinsics.d(url, "url");
        Intrinsics.d(code, "code");
        Intrinsics.d(map, "map");
        Intrinsics.d(listener, "listener");

        ApiClient.getJsonWithParams(url, map).a(new ResultConsumer(code, listener), new ErrorConsumer(listener));
    }

    public interface ApiCallback {
        void onSuccess(JSONObject result);

        void onFailure(String code, String msg);

        void onError(Throwable throwable);
    }


    public static h_2<JSONObject> getJsonWithParams(String url, Map<String, ? extends Object> map) {
        Intrinsics.d(url, "url");
        Intrinsics.d(map, "map");
        RxHttp request = RxHttp.get(url);
        request.a(map);
        // Results are delivered on the Android main thread, so callbacks may update views
        // directly.
        h_2<JSONObject> compose = ((r) request).asJSONObject().a(AndroidSchedulers.mainThread());
        Intrinsics.a(compose, "RxHttp.get(url)\n        …dSchedulers.mainThread())");
        return compose;
    }

    public static h_2<JSONObject> getJson(String url) {
        // An empty map adds no query parameters.
        return getJsonWithParams(url, new LinkedHashMap());
    }

    /**
     * Like getJsonWithParams, the result is observed on the main thread.
     */
    public static h_2<JSONObject> postFile(String url, String name, String fileName, File body) {
        Intrinsics.d(url, "url");
        Intrinsics.d(name, "name");
        Intrinsics.d(fileName, "fileName");
        Intrinsics.d(body, "body");
        p request = RxHttp.postForm(url);
        request.a(name, fileName, body);

        h_2<JSONObject> compose = request.asJSONObject().a(AndroidSchedulers.mainThread());
        Intrinsics.a(compose, "RxHttp.postForm(url)\n   …dSchedulers.mainThread())");
        return compose;
    }

    /**
     * Unlike getJsonWithParams, no main-thread switch is added here. Callers choose the thread
     * they observe on.
     */
    public static h_2<JSONObject> getJsonObjectWithParams(String url, Map<String, Object> map) {
        Intrinsics.d(url, "url");
        Intrinsics.d(map, "map");
        RxHttp request = RxHttp.get(url);
        request.a(map);
        h_2<JSONObject> object = ((r) request).asJSONObject();
        Intrinsics.a(object, "RxHttp.get(url)\n        …          .asJSONObject()");
        return object;
    }

    public static h_2<JSONObject> getJsonObject(String url) {
        return getJsonObjectWithParams(url, new LinkedHashMap());
    }


    /**
     * Bit 2 of i replaces code with "1" and bit 4 replaces map with an empty map. For example, i =
     * 6 applies both defaults.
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
        // Mask 6 applies both defaults, so success means the response's "code" field is "1".
        request(url, null, null, apiCallback, 6, null);
    }
}
