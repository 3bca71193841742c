// Stands in for RxHttp's rxhttp.wrapper.converter.GsonConverter
package rxhttp.wrapper.converter;

import com.google.gson.Gson;
import java.io.IOException;
import java.lang.reflect.Type;
import okhttp3.ResponseBody;
import rxhttp.wrapper.callback.IConverter;

/**
 * needDecodeResult is ignored; RxHttp's converter runs its configured result decoder first.
 */
public class GsonConverter implements IConverter {
    private final Gson gson = new Gson();

    public static GsonConverter create() {
        return new GsonConverter();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T convert(ResponseBody body, Type type, boolean needDecodeResult) throws IOException {
        String text = body.string();
        return type == String.class ? (T) text : gson.fromJson(text, type);
    }
}
