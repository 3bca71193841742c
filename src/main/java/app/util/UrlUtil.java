package app.util;

import android.text.TextUtils;

public class UrlUtil {
    public static String withHttps(String url){
        // Null, empty or any URL starting with "http" is returned unchanged.
        if (!TextUtils.isEmpty(url)&& !url.startsWith("http")&&!url.startsWith("https")){
            url="https://"+url;
        }
        return url;
    }
}
