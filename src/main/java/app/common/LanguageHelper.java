/*
 * Works out once a numeric language code and matching tag from the default locale and caches both
 * in public static fields, so languageTag stays null until getLanguageCode has run.
 */
package app.common;

import java.util.Locale;

public class LanguageHelper {
    public static int languageCode;
    public static String languageTag;

    public static int getLanguageCode() {
        if (languageCode <= 0) {
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage() + "-" + locale.getCountry();
            language = language.toLowerCase();
            String org = "转化前 " + "language : " + language;
            Logger.log(org);
            // Checks are substring matches on language-country in fixed order, so en-IN becomes
            // en-in, which contains in and maps to 6 with tag in-id, while zh-TW maps to 2 with
            // tag zh-cn.
            if (language.contains("zh")) {
                languageCode = 2;
                language = "zh-cn";
            } else if (language.contains("ar")) {
                languageCode = 4;
                language = "ar-ae";
            } else if (language.contains("th")) {
                languageCode = 1;
                language = "th-th";
            } else if (language.contains("ph")) {
                languageCode = 5;
                language = "en-ph";
            } else if (language.contains("in")) {
                languageCode = 6;
                language = "in-id";
            } else {
                languageCode = 3;
                language = "en-us";
            }
            String destory = "转化后 " + "language : " + language;
            Logger.log(destory);
            languageTag = language;
        }
        return languageCode;
    }
}
