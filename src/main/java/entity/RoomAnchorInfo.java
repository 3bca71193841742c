/*
 * Builds one anchor's display and stream data from a JSONObject. Most numeric values arrive as
 * strings and go through UiUtils.parseInt, image URLs are passed through UrlUtil.withHttps, and
 * the nickname is decoded by CryptoUtil. org.json's optString yields an empty string for absent
 * keys, so missing text fields become "" rather than null.
 */
package entity;

import java.nio.charset.StandardCharsets;

import app.common.CryptoUtil;

import app.util.UrlUtil;

import org.json.JSONObject;

import ui.util.UiUtils;

public class RoomAnchorInfo {
    public String head;   //主播头像地址
    public String nickname;   //主播昵称
    public int userIdx;   //主播id
    public int nLevel;
    public String flvUrl;   //视频流地址
    public String rtmpUrl;
    public String flvMinUrl;
    public boolean isRecommend;
    public int nLeader;
    public String GIF;
    public String LS;
    public String nTime;

    public int nLineType;
    public int nLineIdx;
    public String nLineHead;

    public int nMobilePhoneState;

    public RoomAnchorInfo(JSONObject object) {
        // Without an object or a "useridx" key, all fields stay at defaults: null strings, zero
        // numbers and isRecommend false.
        if (object == null || !object.has("useridx")) {
            return;
        }
        this.userIdx = UiUtils.parseInt(object.optString("useridx"));
        this.head = UrlUtil.withHttps(object.optString("Head"));

        // The decoded bytes are read as UTF-8 to form the nickname.
        byte c[] = CryptoUtil.decodeString(object.optString("nameutf8"));
        nickname = new String(c, StandardCharsets.UTF_8);

        rtmpUrl = object.optString("rtmpurl");
        flvUrl = object.optString("flv");
        flvMinUrl = object.optString("flvmin");
        nLevel = UiUtils.parseInt(object.optString("nLevel"));
        nLeader = UiUtils.parseInt(object.optString("nleader"));
        // Recommended only when the parsed "TJZB" value is above zero, e.g. "1" gives true and "0"
        // gives false.
        isRecommend = !(UiUtils.parseInt(object.optString("TJZB")) <= 0);

        LS = object.optString("LS");
        GIF = object.optString("GIF");

        nTime = object.optString("nTime");

        nLineType = UiUtils.parseInt(object.optString("nLineType"));
        nLineIdx = UiUtils.parseInt(object.optString("nLineIdx"));
        nLineHead = UrlUtil.withHttps(object.optString("nLineHead"));
        // Reads the key exactly as spelled, "nMobilePhoenState"; the JSON must use that spelling.
        nMobilePhoneState = UiUtils.parseInt(object.optString("nMobilePhoenState"));
    }
}
