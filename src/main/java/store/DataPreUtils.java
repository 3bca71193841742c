package store;

import ui.global.AppConfig;

/**
 * String preferences kept in the app's data file (AppConfig.dataFolder), e.g. the beauty
 * settings.
 */
public class DataPreUtils {

    public static String getPrefStringValue(String key, String defValue) {
        return BasePreUtils.getString(AppConfig.dataFolder, key, defValue);
    }

    public static void commitStringPref(String key, String value) {
        BasePreUtils.putString(AppConfig.dataFolder, key, value);
    }
}
