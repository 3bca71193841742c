/*
 * Success handler for ApiClient.request: compares the response's code field, read as a string,
 * with the expected code and calls onSuccess on a match or onFailure with the received code and
 * msg otherwise.
 */
package app.http;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

final class ResultConsumer<T> implements Consumer<JSONObject> {
    final String code;
    final ApiClient.ApiCallback callback;

    ResultConsumer(String str, ApiClient.ApiCallback callback) {
        this.code = str;
        this.callback = callback;
    }

    @Override
    public final void accept(JSONObject object) {
        // optString reads a numeric 1 as "1" and a missing code as an empty string, so a response
        // without code never matches "1".
        String c = object.optString("code");
        if (Intrinsics.areEqual(this.code, c)) {
            this.callback.onSuccess(object);
        } else {
            ApiClient.ApiCallback callback = this.callback;
            Intrinsics.checkNotNullExpressionValue(c, "c");
            callback.onFailure(c, object.optString("msg"));
        }
    }
}
