// Stands in for RxHttp's rxhttp.wrapper.utils.LogUtil
package rxhttp.wrapper.utils;

import android.util.Log;
import okhttp3.Response;

public final class LogUtil {
    private static boolean debug;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void log(Response response, String body) {
        if (debug) {
            Log.d("RxHttp", response.request().method() + " " + response.request().url() + " -> "
                    + response.code() + (body == null ? "" : "\n" + body));
        }
    }
}
