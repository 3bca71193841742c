package ui.util;

/**
 * URL checks for the web screens. Not the same as app.util.UrlUtil, which only adds https.
 */
public class UrlUtil {

    /**
     * Case-insensitive substring test; a null url or part never matches.
     */
    public static boolean contains(String url, String part) {
        if (url == null || part == null) {
            return false;
        }
        return url.toLowerCase().contains(part.toLowerCase());
    }
}
