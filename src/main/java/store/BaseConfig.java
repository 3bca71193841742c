/*
 * Loads the app's base configuration JSON into static state and caches it, along with the gift,
 * animation and avatar-star data it points to. initConfigJson first applies a copy cached in
 * BasePreUtils, or the bundled raw resource when AppStatus.initDone is false. It then always
 * requests the remote config. A reply whose Config has LoginWeb replaces jsonConfig, clears the
 * derived caches and starts downloads of the gift list, the gift drawing template, the animation
 * info and the star info. Gift lists go into GiftConfig's static lists, while animation and star
 * files are written to app storage and parsed lazily on first lookup. The initDone flag switches
 * the preference keys for config and gift data between a "_test" name and a normal name.
 */
package store;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huankuai.live.R;

import entity.AvatarShowBean;
import entity.ConfigInfo;
import entity.GiftHeadItem;
import entity.GiftItem;
import entity.SVGInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.common.EmptyUtil;
import app.common.Logger;
import app.common.ServerUrls;
import app.http.ApiClient;
import json.core.util.JsonUtil;
import app.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.global.AppStatus;

public class BaseConfig {
    private static final String TAG = "BaseConfig";
    /**
     * Evaluated when the class loads, so AppStatus.application must already be set the first time
     * BaseConfig is touched.
     */
    public static final String GIFT_DIR = AppStatus.application.getFilesDir() + "/gift/";
    private static final String FILE_NAME = "config";
    /**
     * The current base config, null until initConfigJson loads one. configInfo and ItemPicRootURL
     * are built from it and are reset when a remote config replaces it.
     */
    private static JSONObject jsonConfig;
    private static String ItemPicRootURL;
    private static ConfigInfo configInfo;
    /**
     * animationInfo and avatarStars are read from their files once and are not reset here, even
     * after downloadNext rewrites those files.
     */
    private static Map<String, SVGInfo> animationInfo;
    private static AvatarShowBean avatarStars;

    private static void downloadGiftDrawJson() {
        // The template response is saved to the gift-position file without parsing. Nothing
        // happens when jsonConfig is missing or lacks the key.
        if (jsonConfig != null && jsonConfig.has("SysDrawGiftTemplate")) {
            String url = jsonConfig.optString("SysDrawGiftTemplate");
            ApiClient.getJsonObject(url).subscribe(response -> {
                FileUtils.writeFile(AppStatus.application, GiftConfig.CONGIG_GIFT_POINTS, response.toString());
            });
        }
    }


    private static void downloadGiftJson() {
        if (jsonConfig != null && jsonConfig.has("ItemConfigURL")) {
            String url = jsonConfig.optString("ItemConfigURL");
            ApiClient.getJsonObject(url).subscribe(response -> {
                // Caches the list under the same key that parseLocalGiftJson reads on the next
                // start, then applies it to GiftConfig straight away.
                String name = AppStatus.initDone ? "gift_test" : "gift_data";
                BasePreUtils.putString(FILE_NAME, name, response.toString());
                getGifts(response);
            });
        }
    }

    private static void downloadNext() {
        // Called only after a remote config has replaced jsonConfig. It applies the root URLs and
        // caches the config for the next start, then starts four downloads. Each download is
        // skipped when its URL key is missing.
        if (jsonConfig == null) return;
        ServerUrls.applyRootUrls(jsonConfig);
        String filename = AppStatus.initDone ? "base_test" : "base_config";
        BasePreUtils.putString(FILE_NAME, filename, jsonConfig.toString());

        downloadGiftJson();

        downloadGiftDrawJson();

        downloadOtherConfig("AnimationInfo", GiftConfig.ANIMATION_INFO_SAVE_NAME);

        downloadOtherConfig("StarInfo", "avatarshowp.json");
    }

    private static void downloadOtherConfig(String httpName, final String fileName) {
        // Writes the response to the given file without parsing. Nothing happens if jsonConfig
        // lacks httpName.
        if (jsonConfig != null && jsonConfig.has(httpName)) {
            String url = jsonConfig.optString(httpName);
            ApiClient.getJsonObject(url).subscribe(response -> {
                FileUtils.writeFile(AppStatus.application, fileName, response.toString());
            });
        }
    }

    private static Map<String, SVGInfo> getAnimationInfo(Context context) {
        // When the file is missing or empty, returns null and leaves the cache empty, so the next
        // call tries the file again.
        if (animationInfo == null) {
            String s = FileUtils.readFile(context, GiftConfig.ANIMATION_INFO_SAVE_NAME);
            if (TextUtils.isEmpty(s)) {
                return null;
            }
            Type type = new TypeToken<Map<String, SVGInfo>>() {
            }.getType();
            animationInfo = new Gson().fromJson(s, type);
        }
        return animationInfo;
    }


    public static SVGInfo getAnimationInfoById(String id) {
        Map<String, SVGInfo> map = getAnimationInfo(AppStatus.application);
        if (map == null) return null;
        return map.get(id);
    }

    /**
     * Linear search on the string index; the first match wins. Returns null for an empty id,
     * missing star data or no match.
     */
    public static AvatarShowBean.ItemBean getAvatarStarById(String starId) {
        if (EmptyUtil.isEmpty(starId)) return null;
        // Called only to fill avatarStars from the file if it is not loaded yet.
        getAvatarStars();
        if (!EmptyUtil.isNotEmpty(avatarStars) || !EmptyUtil.isNotEmpty(avatarStars.getItem()))
            return null;
        AvatarShowBean.ItemBean my_bean = null;
        for (int i = 0; i < avatarStars.getItem().size(); i++) {
            AvatarShowBean.ItemBean bean = avatarStars.getItem().get(i);
            if (bean.getIndex().equals(starId)) {
                my_bean = bean;
                break;
            }
        }
        return my_bean;
    }

    public static AvatarShowBean getAvatarStars() {
        if (avatarStars == null) {
            String s = FileUtils.readFile(AppStatus.application, "avatarshowp.json");
            if (TextUtils.isEmpty(s)) {
                return null;
            }
            avatarStars = JsonUtil.fromJson(s, AvatarShowBean.class);
        }
        return avatarStars;
    }

    public static JSONObject getConfig() {
        return jsonConfig;
    }

    public static ConfigInfo getConfigInfo() {
        // The parsed ConfigInfo is cached only when jsonConfig exists. Without it, each call
        // returns a fresh empty ConfigInfo that is not stored.
        if (EmptyUtil.isNotEmpty(configInfo)) {
            return configInfo;
        }
        if (EmptyUtil.isEmpty(jsonConfig)) {
            return new ConfigInfo();
        }
        configInfo = JsonUtil.fromJson(jsonConfig.toString(), ConfigInfo.class);
        return configInfo;
    }

    public static GiftItem getGiftItemById(int giftId) {
        // Compares giftId with each gift's index parsed as an integer. A gift whose index does not
        // parse is skipped. The first match wins, and null is returned when none matches.
        GiftItem item = null;
        for (GiftItem gift : GiftConfig.allGifts) {
            int index = 0;
            try {
                index = Integer.parseInt(gift.index);
            } catch (Exception ex) {
                continue;
            }
            if (index == giftId) {
                item = gift;
                break;
            }
        }
        return item;
    }

    public static String getGiftRootUrl() {
        if (EmptyUtil.isNotEmpty(ItemPicRootURL)) {
            return ItemPicRootURL;
        }
        if (EmptyUtil.isEmpty(jsonConfig)) {
            return null;
        }
        // optString gives an empty string when the key is absent.
        ItemPicRootURL = jsonConfig.optString("ItemPicRootURL");
        return ItemPicRootURL;
    }

    private static void getGifts(JSONObject response) {
        // ghead and item are applied independently. Each GiftConfig list is replaced only when its
        // array parses to a non-empty list, so a missing or empty array keeps the previous
        // contents.
        JSONArray ghead = response.optJSONArray("ghead");
        List<GiftHeadItem> gheads = null;
        if (ghead != null && ghead.length() > 0) {
            String json = ghead.toString();
            Type listType = new TypeToken<List<GiftHeadItem>>() {
            }.getType();
            gheads = new Gson().fromJson(json, listType);
            if (gheads != null && gheads.size() > 0) {
                GiftConfig.heads.clear();
                GiftConfig.heads.addAll(gheads);
            }
        }

        JSONArray item = response.optJSONArray("item");
        List<GiftItem> gifts = null;
        if (item != null && item.length() > 0) {
            String json = item.toString();
            Type listType = new TypeToken<List<GiftItem>>() {
            }.getType();
            gifts = new Gson().fromJson(json, listType);
            if (gifts != null && gifts.size() > 0) {
                GiftConfig.allGifts.clear();
                GiftConfig.allGifts.addAll(gifts);

                // phoneGifts is rebuilt from the new items, keeping only those whose Mark is "2".
                GiftConfig.phoneGifts.clear();
                for (int i = 0; i < gifts.size(); i++) {
                    GiftItem gift = gifts.get(i);
                    if (gift.Mark.equals("2")) {// phone gift
                        GiftConfig.phoneGifts.add(gift);
                    }
                }
            }
        }
    }

    public static int getSPInfo() {
        if (jsonConfig == null) return 1;
        // Resolves the HostYu host name and compares the address, in order, with the Dianxin,
        // WangTong, YiDong and BGP entries, returning 1, 2, 3 or 4. No config, no HostCheack
        // object, a failed lookup (sIP stays empty) or no match all return 1.
        JSONObject spInfo = jsonConfig.optJSONObject("HostCheack");
        if (spInfo == null) return 1;
        String HostYu = spInfo.optString("HostYu"); //域名
        String Dianxin = spInfo.optString("Dianxin");//电信
        String WangTong = spInfo.optString("WangTong"); //网通
        String YiDong = spInfo.optString("YiDong"); //移动
        String BGP = spInfo.optString("BGP");
        String sIP = "";
        try {
            InetAddress address = InetAddress.getByName(HostYu);
            sIP = address.getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        Logger.debug(TAG, "sIP = " + sIP);
        if (sIP.equals(Dianxin)) {
            Logger.debug(TAG, "getSPInfo 电信");
            return 1;
        } else if (sIP.equals(WangTong)) {
            Logger.debug(TAG, "getSPInfo 网通");
            return 2;
        } else if (sIP.equals(YiDong)) {
            Logger.debug(TAG, "getSPInfo 移动");
            return 3;
        } else if (sIP.equals(BGP)) {
            Logger.debug(TAG, "getSPInfo BGP小网络");
            return 4;
        } else {
            Logger.debug(TAG, "getSPInfo 其他");
            return 1;
        }
    }

    public static String getShaInfo() {
        if (EmptyUtil.isEmpty(jsonConfig)) return null;
        return jsonConfig.optString("ShaInfo");
    }

    public static String getShareText() {
        if (jsonConfig != null) {
            JSONArray jsonArray = jsonConfig.optJSONArray("ShareInfo");
            if (jsonArray != null && jsonArray.length() > 0) {
                int r = 0;
                if (jsonArray.length() != 1) {
                    // With several entries one is chosen at random; with exactly one, index 0 is
                    // used without calling Random.
                    r = new Random().nextInt(jsonArray.length());
                }
                JSONObject json = jsonArray.optJSONObject(r);
                if (json != null) {
                    String info = json.optString("info");
                    if (!TextUtils.isEmpty(info)) {
                        return info;
                    }
                }
            }
        }
        // Fallback for a missing array, a non-object entry or an empty info text.
        return "这个直播可好玩啦";
    }

    private static String getString(InputStream in) {
        // Reads the stream as UTF-8 line by line and appends a newline after each line, so
        // non-empty content always ends with one. A null stream gives an empty string, and the
        // stream is closed in the finally block.
        String result = "";
        if (in == null) {
            return result;
        }
        InputStreamReader input = null;
        try {
            input = new InputStreamReader(in, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader bufReader = new BufferedReader(input);
        String line = "";
        StringBuffer buffer = new StringBuffer("");
        try {
            while ((line = bufReader.readLine()) != null) {
                buffer.append(line);
                buffer.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        result = buffer.toString();
        return result;
    }

    public static void initConfigJson() {
        String filename = AppStatus.initDone ? "base_test" : "base_config";
        String config = BasePreUtils.getString(FILE_NAME, filename, "");
        // 先用本地配置，随后总是再拉取一次远程配置
        if (!TextUtils.isEmpty(config)) {
            try {
                jsonConfig = new JSONObject(config);
                localNext();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!AppStatus.initDone) {
            Resources res = AppStatus.application.getResources();
            InputStream in = res.openRawResource(R.raw.baseconfig);
            config = getString(in);
            if (!TextUtils.isEmpty(config)) {
                try {
                    JSONObject object = new JSONObject(config);
                    ServerUrls.checkFlag = object.optInt("ischeck");
                    jsonConfig = object.optJSONObject("Config");
                    localNext();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The time parameter makes each request URL unique. A reply is accepted only when its
        // Config object has LoginWeb; otherwise the local config stays in use.
        ApiClient.getJsonObject(ServerUrls.baseConfigUrl(0) + "?time=" + System.currentTimeMillis()).subscribe(response -> {
            JSONObject obj = response.optJSONObject("Config");
            if (obj != null && obj.has("LoginWeb")) {
                jsonConfig = obj;
                // Clearing these makes getConfigInfo and getGiftRootUrl rebuild them from the new
                // config.
                configInfo = null;
                ItemPicRootURL = null;
                downloadNext();
            }
        });
    }

    private static void localNext() {
        // Applies root URLs and gift data from local sources only, without any download.
        if (jsonConfig == null) return;
        ServerUrls.applyRootUrls(jsonConfig);
        parseLocalGiftJson();
    }

    private static void parseLocalGiftJson() {
        // Cached gift data comes first. The bundled raw giftconfig is read only when nothing is
        // cached and initDone is false. Invalid JSON leaves GiftConfig unchanged.
        String name = AppStatus.initDone ? "gift_test" : "gift_data";
        String giftJson = BasePreUtils.getString(FILE_NAME, name, "");

        if (!AppStatus.initDone && TextUtils.isEmpty(giftJson)) {
            Resources res = AppStatus.application.getResources();
            InputStream in = res.openRawResource(R.raw.giftconfig);
            giftJson = getString(in);
        }
        if (!TextUtils.isEmpty(giftJson)) {
            try {
                JSONObject object = new JSONObject(giftJson);
                getGifts(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
