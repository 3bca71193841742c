// Stands in for RxHttp's rxhttp.wrapper.exception.ExceptionHelper
package rxhttp.wrapper.exception;

import java.io.IOException;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ExceptionHelper {
    /** The body of a 2xx response; any other status throws. */
    public static ResponseBody throwIfFatal(Response response) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " " + response.request().url());
        }
        return response.body();
    }
}
