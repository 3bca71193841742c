/*
 * User entity that is built either from account, password and id or from a server JSON object, and
 * that prints itself with the password masked. The JSON constructor also pushes the parsed gender
 * into MyInfo and UserInfoStore, so building a User has effects beyond this object. A
 * JSONException halts parsing silently and leaves every later field at its default, while a
 * date-parse failure propagates to the caller. The class is Serializable with a fixed
 * serialVersionUID.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import app.common.AppUtils;

import app.storage.UserInfoStore;

import org.json.JSONException;
import org.json.JSONObject;

import store.MyInfo;

import ui.util.DateParseException;

/**
 * 用户的信息实体
 */
public class User implements Serializable {

    /**
     * 用户id
     */
    public long id;
    /**
     * 用户名
     */
    public String login_account;
    /**
     * 用户昵称
     */
    public String screen_name;
    /**
     * 生日
     */
    public Date birthday;
    /**
     * 性别
     */
    public int gender;
    /**
     * 用户星级
     */
    public int level;
    public long point;
    /**
     * 用户金币
     */
    public long scores;
    public long atCount;
    public long atState;
    public long fansCount;

    public String province;
    public String city;
    public String status;
    /**
     * 用户图像
     */
    public String photo = null;
    /**
     * Fixed so stored or passed serialized forms stay readable while field changes remain
     * compatible.
     */
    private static final long serialVersionUID = 2360181110666884284L;
    public Date vip_expirationDate;
    /**
     * Zero unless the four-argument constructor sets it.
     */
    public int isguest = 0;
    public String password;
    public String urlLogin;

    /**
     * 用户信息实体
     */
    public User() {
    }


    /**
     * 用户信息实体
     *
     * @param login_account 账号
     * @param psw           密码
     * @param id            id
     */
    public User(final String login_account, final String psw,
                final long id) {
        this.login_account = login_account;
        this.password = psw;
        this.id = id;
    }

    /**
     * 用户信息实体
     *
     * @param login_account 账号
     * @param psw           密码
     * @param id            id
     * @param isguest       是否游客
     */
    public User(final String login_account, final String psw, final long id,
                final int isguest) {
        this.login_account = login_account;
        this.password = psw;
        this.id = id;
        this.isguest = isguest;
    }

    /**
     * The getX calls throw when a key is missing and the catch swallows it, so fields after that
     * key stay unset: a missing "city" leaves city, status, vip date, level, the counters and
     * photo at defaults while province is already filled.
     */
    public User(final JSONObject json) throws DateParseException {
        try {
            this.id = json.getLong("id");
            this.login_account = json.getString("login_account");
            // Absent or JSON-null screen_name leaves the field null instead of throwing.
            if (!json.isNull("screen_name")) {
                this.screen_name = json.getString("screen_name");
            }

            this.birthday = (AppUtils.parseDate(json.getString("birthday"),
                    "yyyyMMdd"));
            this.gender = json.getInt("gender");
            // Gender reaches both stores before the remaining keys are read, so they are updated
            // even if a later key then fails.
            MyInfo.get().setUserSex(gender);
            UserInfoStore.getUserInfo().setUserSex(gender);
            this.province = json.getString("province");
            this.city = json.getString("city");
            this.status = json.getString("status");

            this.vip_expirationDate = (AppUtils.parseDate(
                    json.getString("expiration_date"),
                    "yyyy-MM-dd HH:mm:ss"));
            this.level = json.getInt("level");
            // optLong never throws; absent or non-numeric values give 0.
            point = json.optLong("point", 0);
            scores = json.optLong("ownscore", 0);
            atCount = json.optLong("atCount", 0);
            atState = json.optLong("atState", 0);
            fansCount = json.optLong("fansCount", 0);

            this.photo = json.getString("photo");
        } catch (JSONException e) {
        }
    }

    @Override
    public String toString() {
        // The password shows as "******" when set and null otherwise, so its value never appears
        // in the output.
        return "User [id=" + this.id + ", login_account="
                + this.login_account + ", screen_name=" + this.screen_name
                + ", birthday=" + this.birthday + ", gender=" + this.gender
                + ", province=" + this.province + ", city=" + this.city
                + ", status=" + this.status + ", vip_expirationDate="
                + this.vip_expirationDate + ", level=" + this.level + ", point=" + point
                + ", scores=" + scores + ", atCount=" + atCount + ", atState=" + atState
                + ", fansCount=" + fansCount + ", photo="
                + this.photo + ", isguest=" + this.isguest
                + ", password=" + (this.password == null ? null : "******") + "]";
    }
}
