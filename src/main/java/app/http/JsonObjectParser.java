/*
 * RxHttp parser that turns a response body into an org.json JSONObject.
 * ExceptionHelper.throwIfFatal supplies the body, the response is logged, and the body text is
 * parsed, so a body that isn't a JSON object makes the constructor throw JSONException.
 */
package app.http;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

import rxhttp.wrapper.exception.ExceptionHelper;
import rxhttp.wrapper.parse.AbstractParser;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.utils.LogUtil;

public final class JsonObjectParser extends AbstractParser<JSONObject> {

    @Override
    public JSONObject onParse(Response response) throws IOException, JSONException {
        Intrinsics.checkNotNullParameter(response, "response");
        ResponseBody body = ExceptionHelper.throwIfFatal(response);
        Intrinsics.checkNotNullExpressionValue(body, "ExceptionHelper.throwIfFatal(this)");
        LogUtil.log(response, null);
        return new JSONObject(body.string());
    }

}
