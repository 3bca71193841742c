package json.core.util;

import com.google.gson.Gson;

/**
 * JSON text to beans through Gson.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
