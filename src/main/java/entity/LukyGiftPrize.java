package entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import app.common.CryptoUtil;

/**
 * A platform-wide lucky-gift prize (socket message 319824215). Numbers may come as numbers or
 * numeric strings; the two names are Base64 of UTF-8, as in the gift runway message. Bad JSON
 * leaves every field at 0 or null.
 */
public class LukyGiftPrize {
    private long nCash;
    private int itemidx;
    private String szFHead;
    private String FUserName;
    private String TUserName;
    private int zbIdx;
    private int nFIdx;
    private int nTIdx;
    private int nHide;

    public LukyGiftPrize(String json) {
        try {
            JSONObject o = new JSONObject(json);
            nCash = o.optLong("nCash");
            itemidx = o.optInt("itemidx");
            szFHead = o.optString("szFHead");
            FUserName = decode(o.optString("FUserName"));
            TUserName = decode(o.optString("TUserName"));
            zbIdx = o.optInt("zbIdx");
            nFIdx = o.optInt("nFIdx");
            nTIdx = o.optInt("nTIdx");
            nHide = o.optInt("nHide");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static String decode(String name) {
        return new String(CryptoUtil.decodeString(name), StandardCharsets.UTF_8);
    }

    /**
     * Coins won.
     */
    public long getnCash() {
        return nCash;
    }

    public int getItemidx() {
        return itemidx;
    }

    public String getSzFHead() {
        return szFHead;
    }

    public String getFUserName() {
        return FUserName;
    }

    public String getTUserName() {
        return TUserName;
    }

    /**
     * The anchor of the room where the prize fell.
     */
    public int getZbIdx() {
        return zbIdx;
    }

    public int getnFIdx() {
        return nFIdx;
    }

    public int getnTIdx() {
        return nTIdx;
    }

    public int getnHide() {
        return nHide;
    }
}
