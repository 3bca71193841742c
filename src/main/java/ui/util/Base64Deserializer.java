package ui.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import app.common.AppUtils;

/**
 * Gson adapter for string fields sent Base64-encoded: the value is decoded as UTF-8 text. A JSON
 * null stays null and an empty value gives "".
 */
public class Base64Deserializer implements JsonDeserializer<String> {
    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        return AppUtils.decodeBase64Utf8(json.getAsString());
    }
}
