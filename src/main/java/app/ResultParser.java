package app;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the text out of one speech-recognizer result: {"sn":..,"ws":[{"cw":[{"w":"word"},..]},..]}.
 * The first candidate word of each segment is joined in order. Malformed JSON gives what was read
 * so far ("" at worst).
 */
public class ResultParser {

    public static String parse(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
