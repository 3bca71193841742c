package app.http;

import g.f.b.Intrinsics;

import h.Response;
import h.ResponseBody;

import java.io.IOException;

import k.a.f.ExceptionHelper;
import k.a.i.a_2;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.utils.k_2;

/**
 * Reads the whole body as text and parses it as a single JSON object. A body that is not an object
 * throws JSONException.
 */
public final class JsonObjectParser extends a_2<JSONObject> {

    @Override
    public JSONObject a(Response response) throws IOException, JSONException {
        Intrinsics.d(response, "response");
        ResponseBody body = ExceptionHelper.throwIfFatal(response);
        Intrinsics.a(body, "ExceptionHelper.throwIfFatal(this)");
        k_2.a(response, null);
        return new JSONObject(body.string());
    }

}
