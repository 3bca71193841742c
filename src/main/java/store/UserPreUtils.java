/*
 * Keeps the logged-in user's account, password, token and id, caching each in a static field and
 * persisting it through BasePreUtils under the happy_user group. Getters use the cached value
 * first and read storage when it is empty, so values survive a restart. getKey and getIMToken
 * build encrypted tokens from these stored values.
 */
package store;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import app.common.CryptoUtil;
import app.util.Md5Util;
import app.common.Logger;
import ui.global.AppConfig;

import java.net.URLEncoder;

public class UserPreUtils {
    private static final String USER_PRE_NAME = "happy_user";
    private static String account;
    private static String pws;
    private static String token = "";
    private static String userId;

    /**
     * Nulls the caches as well as wiping the stored group, so later getters reload defaults; for
     * example, getUserId then returns "-1".
     */
    public static void clearUser() {
        account = null;
        pws = null;
        token = null;
        userId = null;
        BasePreUtils.clearAll(USER_PRE_NAME);
    }


    /**
     * Builds the key once per user id and stores it under "live_key" plus the id. Later calls
     * return the stored key unchanged, even though its source string held a timestamp. If
     * encryption throws, the trace is printed and the empty value read from storage is returned.
     */
    public static String getKey() {
        String userId = getUserId();
        String account = getAccount();
        String key = BasePreUtils.getString(USER_PRE_NAME, "live_key" + userId, "");
        if (TextUtils.isEmpty(key)) {
            String encodeString = account + '_' + userId + AppConfig.secretKey + '_' + System.currentTimeMillis() + '_' + account + '_' + Md5Util.md5(getUserPws());
            try {
                byte[] encrypt = CryptoUtil.desEncrypt(encodeString);
                key = new String(CryptoUtil.encode(encrypt));
                // Line breaks from the encoder are stripped before URL encoding, so the key fits
                // in a single query-string value.
                key = key.replace("\n", "");
                key = URLEncoder.encode(key, "UTF-8");
                saveKey(userId, key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return key;
    }



    /**
     * 保存用户信息
     */
    public static void saveLoginInfo(String account, String pwd, String token) {
        setAccount(account);
        setUserPws(pwd);
        setToken(token);
    }

    public static String getAccount() {
        if (TextUtils.isEmpty(account)) {
            account = BasePreUtils.getString(USER_PRE_NAME, "login_account", "");
        }
        return account;
    }

    public static void setAccount(String account) {
        UserPreUtils.account = account;
        BasePreUtils.putString(USER_PRE_NAME, "login_account", account);
    }

    public static void saveKey(String userId, String key) {
        BasePreUtils.putString(USER_PRE_NAME, "live_key" + getUserId(), key);
    }

    /**
     * With nothing stored, the id reads as "-1", which getMyId turns into -1.
     */
    public static String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            userId = BasePreUtils.getString(USER_PRE_NAME, "idx", "-1");
        }
        return userId;
    }

    public static void setUserId(String idx) {
        userId = idx;
        BasePreUtils.putString(USER_PRE_NAME, "idx", idx);
    }


    /**
     * Unlike the other getters, this does not cache the stored password in pws, so every call with
     * an empty cache reads storage again.
     */
    public static String getUserPws() {
        if (TextUtils.isEmpty(pws)) {
            return BasePreUtils.getString(USER_PRE_NAME, "login_password", "");
        } else {
            return pws;
        }
    }

    public static void setUserPws(String pwd) {
        pws = pwd;
        BasePreUtils.putString(USER_PRE_NAME, "login_password", pwd);
    }

    public static String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = BasePreUtils.getString(USER_PRE_NAME, "login_token", "");
        }
        return token;
    }

    public static void setToken(String token) {
        UserPreUtils.token = token;
        BasePreUtils.putString(USER_PRE_NAME, "login_token", token);
    }

    /**
     * Encrypts "time_id_token" through CryptoUtil and encodes it; the fresh timestamp makes each
     * result differ. On any exception the error is logged and the plain token is returned.
     */
    public static String getIMToken() {
        if (TextUtils.isEmpty(UserPreUtils.token)) getToken();
        try {
            String mac = System.currentTimeMillis() + "_" + getUserId() + "_" + getToken();
            return new String(CryptoUtil.encode(CryptoUtil.tripleDesEncrypt(mac)));
        } catch (Exception e) {
            Logger.error(e);
        }

        return UserPreUtils.token;
    }

    public static void saveTeenUseTime(long timd) {
        BasePreUtils.putLong(USER_PRE_NAME, "teen_use_time", timd);
    }

    public static long getTeenUseTime() {
        return BasePreUtils.getLong(USER_PRE_NAME, "teen_use_time", 0);
    }

    public static void setHide(boolean isHide) {
        BasePreUtils.putBoolean(USER_PRE_NAME, "hide", isHide);
    }

    public static boolean getHide() {
        return BasePreUtils.getBoolean(USER_PRE_NAME, "hide", false);
    }

    public static void setRankBottomHide() {
        BasePreUtils.putLong(USER_PRE_NAME, "rank_hide", System.currentTimeMillis());
    }

    /**
     * True only when the stored timestamp falls on today; the default of 1 ms after the epoch
     * never does, so this is false until setRankBottomHide runs.
     */
    public static boolean getRankBottomHide() {
        return DateUtils.isToday(BasePreUtils.getLong(USER_PRE_NAME, "rank_hide", 1));
    }

    /**
     * 获取当前登录用户ID
     */
    public static int getMyId() {
        if (TextUtils.isEmpty(userId)) getUserId();
        // Throws NumberFormatException if the stored id is not numeric.
        return Integer.valueOf(userId);
    }

    public static void init(Context context) {
        BasePreUtils.init(context);
    }
}
