/*
 * Builds the app's server URLs from static base addresses and appends shared query parameters.
 * liveBaseUrl is chosen once at class load from AppStatus.initDone, and applyRootUrls later
 * replaces most bases from a JSON config, so builders give the configured hosts only after it has
 * run. Most builders concatenate a path and query onto a base and pass the result through
 * appendCheckParams, appendAppParams or appendCommonParams, which add app identity and a check
 * flag, or user credentials and a request sign. Arguments are inserted as given: no method here
 * URL-encodes them.
 */
package app.common;

import android.text.TextUtils;
import android.util.Log;

import java.util.Date;

import org.json.JSONObject;

import store.BaseConfig;
import store.MyInfo;
import store.UserPreUtils;

import app.util.Md5Util;
import ui.global.AppConfig;
import ui.global.AppStatus;
import ui.util.DateTimeUtil;

public class ServerUrls {

    /**
     * Set by applyRootUrls from the same PayInfo key as payInfoUrl; payBackUrl builds on it.
     */
    public static String payBaseUrl;

    //直播端常用地址
    public static String liveBaseUrl = AppStatus.initDone ? "http://live.test-site.example" : "https://live.main-site.example";
    //web端用到的基本地址
    public static String webBaseUrl = liveBaseUrl;
    public static String appShareUrl;

    public static String protectUrl;

    /**
     * Sent as isCheck by appendAppParams and appendDefaultCheckParams, and read at each call.
     * liveListUrl sends loginCheckFlag instead.
     */
    public static int checkFlag;//接口是否需要check
    public static int loginCheckFlag;

    private static String cloudApiUrl = "https://cloudapi.linkface.cn";

    public static String loginWebUrl = "";

    /**
     * Base for the web pages below. applyRootUrls sets it from MainPage and derives domain from
     * it.
     */
    public static String mainPageUrl = "";
    public static String payInfoUrl = "";
    public static String appSalesUrl = "";
    public static String shareUrl = "";
    public static String controlConsoleUrl = "";
    /**
     * Not assigned in this class. String concatenation turns a null base into the text null, so
     * this field must be set before detail1v1Url or putUserInfo1v1Url is called.
     */
    public static String oneToOneBaseUrl = null;
    public static String drawGiftTemplateUrl = "";

    public static String domain = "";
    /**
     * Computed once at class load from the initial domain. These initializers do not run again, so
     * applyRootUrls rebuilds both this field and wwwBaseUrl after it changes domain.
     */
    public static String mobileBaseUrl = "http://m." + domain + "/";
    public static String wwwBaseUrl = "" + domain + "/";

    // 拼接到Url后面的通用参数
    public static String appendCommonParams(String url) {
        // Adds the user parameters: uid and idx carry the stored user id, udid is the fixed text
        // MAC, sign comes from buildRequestSign, and key comes from the stored user key.
        StringBuilder builder = new StringBuilder(url);
        if (url.contains("?")) {
            builder.append("&");
        } else {
            builder.append("?");
        }

        builder.append("&uid=")
                .append(UserPreUtils.getMyId()).append("")
                .append("&udid=")
                .append("MAC")
                .append("&" + "sign=").append(buildRequestSign())
                .append("&" + "key=").append(UserPreUtils.getKey()).append("")
                .append(UserPreUtils.getMyId()).append("")
                .append(UserPreUtils.getMyId())
                .append("")
                .append(CryptoUtil.digestHex(UserPreUtils.getUserPws()).toLowerCase())
                .append("&" + "isandroid=").append(1)
                .append("&" + "idx=")
                .append(UserPreUtils.getMyId());

        return builder.toString();

    }

    /**
     * Hashes twice: digestHex of the key joined with the current date as formatted by
     * DateTimeUtil, uppercased, then hashed again and uppercased. The date is read at call time,
     * so the sign changes whenever its formatted text changes.
     */
    private static String buildRequestSign() {
        String key = "";
        String date = DateTimeUtil.formatDate(new Date(), "");
        return CryptoUtil.digestHex(CryptoUtil.digestHex(key + date).toUpperCase()).toUpperCase();
    }


    // 拼接到Url后面的部分参数--验证
    public static String appendAppParams(String url) {
        // Adds the same parameters as appendDefaultCheckParams, with isCheck taken from checkFlag,
        // and also writes the finished URL to the error log under the tag ===.
        StringBuilder builder = new StringBuilder(url);
        if (url.contains("?")) {
            builder.append("&");
        } else {
            builder.append("?");
        }

        builder.append("pkName=")
                .append(AppConfig.packageName);
        builder.append("&version=")
                .append(AppConfig.versionName);
        builder.append("&type=")
                .append(AppConfig.channelId);
        builder.append("&devicetype=android");
        builder.append("&isCheck=")
                .append(checkFlag);

        Log.e("===", builder.toString());
        return builder.toString();
    }

    /**
     * Shorthand for appendCheckParams that passes the current checkFlag.
     */
    public static String appendDefaultCheckParams(String url) {
        return appendCheckParams(url, checkFlag);
    }

    // 拼接到Url后面的部分参数--验证
    public static String appendCheckParams(String url, int isCheck) {
        // Adds the package name, version name, channel as type, devicetype=android and isCheck.
        // For example, /a becomes /a?pkName=...&isCheck=1, and /a?x=2 becomes /a?x=2&pkName=...;
        // the separator depends only on whether the URL already contains ?.
        StringBuilder builder = new StringBuilder(url);
        if (url.contains("?")) {
            builder.append("&");
        } else {
            builder.append("?");
        }

        builder.append("pkName=")
                .append(AppConfig.packageName);
        builder.append("&version=")
                .append(AppConfig.versionName);
        builder.append("&type=")
                .append(AppConfig.channelId);
        builder.append("&devicetype=android");
        builder.append("&isCheck=")
                .append(isCheck);

        return builder.toString();
    }

    /**
     * Always uses the UserDetail act, unlike userDetailUrl, which switches acts for the signed-in
     * user.
     */
    public static String userDetailSimpleUrl(long userId) {
        return appendDefaultCheckParams(liveBaseUrl + "/live/User.aspx?act=" + "UserDetail" + "&uid=" + userId);
    }

    // 个人主页
    public static String userDetailUrl(long userId) {
        String url;
        // The user's own id selects UserDetail_self, and any other id selects UserDetail; the full
        // URL is logged before the check parameters are added.
        if (UserPreUtils.getMyId() == userId) {
            url = "/live/User.aspx?act=UserDetail_self&uid=" + userId;
        } else {
            url = "/live/User.aspx?act=UserDetail&uid=" + userId;
        }
        Logger.logWithTag("kaito", "====" + liveBaseUrl + url);
        return appendDefaultCheckParams(liveBaseUrl + url);
    }

    public static String eventServiceUrl() {
        return appendAppParams(mainPageUrl + "/event/event_190724/Service.html");
    }

    /**
     * Sends loginCheckFlag as isCheck, the only builder here that does not send checkFlag.
     */
    public static String liveListUrl(int index, String act) {
        String url = liveBaseUrl + "/live/live.aspx?index=" + index + "&act=" + act;
        return appendCheckParams(url, loginCheckFlag);
    }

    public static String recentLookQueryUrl(int userId) {
        return appendDefaultCheckParams(liveBaseUrl + "/live/recent_look.aspx?act=query&myidx=" + userId);
    }

    /**
     * Reads the signed-in id from UserPreUtils for myidx and goes through appendAppParams, so the
     * URL is also logged.
     */
    public static String recentLookAddUrl(int hostessId) {
        return appendAppParams(liveBaseUrl + "/live/recent_look.aspx?act=add&myidx=" + UserPreUtils.getMyId() + "&hostessidx=" + hostessId);
    }

    //关注
    public static String followListUrl(int userId, int index) {
        return appendDefaultCheckParams(liveBaseUrl + "/live/User.aspx?act=GetFollowList&uid=" + userId + "&index=" + index);
    }

    //主播粉丝
    public static String fansListUrl(int userId, int index) {
        return appendDefaultCheckParams(liveBaseUrl + "/live/User.aspx?act=GetFansList&uid=" + userId + "&index=" + index);
    }

    //签到
    public static String signInUrl() {
        return appendDefaultCheckParams(liveBaseUrl + "/live/Panels/Event/qiandaoPay/SignIn.aspx");
    }

    //开启/关闭 置顶
    public static String followTopUrl(int userId, int isTop) {
        return appendDefaultCheckParams(liveBaseUrl + "/live/User.aspx?act=FollowIsTop&followwho=" + userId + "&IsTop=" + isTop);
    }

    //关注主播
    public static String followOneUrl(int followWho) {
        return appendDefaultCheckParams(liveBaseUrl + "/live/User.aspx?act=FollowOne&followwho=" + followWho);
    }

    //删除关注
    public static String deleteFollowUrl(int followWho) {
        return appendDefaultCheckParams(liveBaseUrl + "/live/User.aspx?act=DeleteFollow&fuserid=" + followWho);
    }

    //搜索
    public static String searchUserUrl(String keyword) {
        return appendDefaultCheckParams(liveBaseUrl + "/live/User.aspx?act=Search&k=" + keyword);
    }

    //举报
    public static String userReportUrl(int byUserId, long userId, String content) {
        return appendDefaultCheckParams(liveBaseUrl + "/Live/Cy_UserReport_api.aspx?ByUserid=" + byUserId + "&userid=" + userId + "&UrContent=" + content);
    }

    //搜索附近主播
    public static String nearbyHostsUrl(int isonline, double GPSLng, double GPSLat, String County, String province, String city, int flag) {
        return appendDefaultCheckParams(liveBaseUrl + "/Live/Live.aspx?act=getlivenearzhubo&GPSLng=" + GPSLng + "" + GPSLat + "&County=" + County + "&province=" + province + "&city=" + city + "&flag=" + flag + "&index=" + isonline);
    }

    /**
     * Uses appendCommonParams, so the request carries the user id, sign and key rather than the
     * app check parameters.
     */
    public static String talkEventsUrl() {
        return appendCommonParams(liveBaseUrl + "/v2/Room/talkevents.aspx");
    }

    /**
     * Returned with no appended parameters. The caller supplies sign and timestamp, and the key is
     * read from UserPreUtils at call time.
     */
    public static String safeDepositUrl(String sign, String timeStamp) {
        String key = UserPreUtils.getKey();
        return liveBaseUrl + "/safe/cunkuan.aspx?key=" + key + "&sign=" + sign + "&timestamp=" + timeStamp;
    }

    /**
     * @param uid  用户id
     * @param nick 用户昵称
     * @param plat 当前平台的标识
     */
    public static String serviceButtonUrl(String uid, String nick, int plat) {

        // siteId depends on which of two markers liveBaseUrl contains, checked in order, and stays
        // 0 when it contains neither. Because applyRootUrls can replace liveBaseUrl, the result
        // depends on when this method runs.
        int siteId = 0;

        if (ServerUrls.liveBaseUrl.contains("happy88")) {
            siteId = 118;
        } else if (ServerUrls.liveBaseUrl.contains("paopao8")) {
            siteId = 119;
        }

        return appendDefaultCheckParams("http://cs.service-site.example/client_phone.aspx"
                + "?type=button&uid=all&all&siteid="
                + siteId + "&style=default&cid="
                + uid
                + "&name="
                + nick
                + ""
                + plat);
    }

    /**
     * Overwrites the URL bases from the config object. optString returns an empty string for a
     * missing key, so an absent key clears its field rather than keeping the old value. payInfoUrl
     * and payBaseUrl both come from PayInfo, and webBaseUrl and oneToOneBaseUrl are left
     * unchanged.
     */
    public static void applyRootUrls(JSONObject jsonObj) {

        Logger.log("setRootUrls");

        mainPageUrl = jsonObj.optString("MainPage");
        liveBaseUrl = jsonObj.optString("WebPhone");
        payInfoUrl = jsonObj.optString("PayInfo");
        loginWebUrl = jsonObj.optString("LoginWeb");
        appShareUrl = jsonObj.optString("AppShare");
        payBaseUrl = jsonObj.optString("PayInfo");

        protectUrl = jsonObj.optString("ShouHu");
        appSalesUrl = jsonObj.optString("Appesales");

        shareUrl = jsonObj.optString("ShareUrl");

        controlConsoleUrl = jsonObj.optString("ControlConsole");

        drawGiftTemplateUrl = jsonObj.optString("SysDrawGiftTemplate");

        // domain is mainPageUrl with its scheme and www prefix removed by replace, and the two
        // derived bases below are rebuilt from it.
        domain = mainPageUrl.replace("https://www.", "").replace("", "");
        mobileBaseUrl = "http://m." + ServerUrls.domain + "/";
        wwwBaseUrl = "" + ServerUrls.domain + "/";
    }

    public static String liveTitleUrl() {
        return appendDefaultCheckParams(liveBaseUrl + "/Live/Live_Title.aspx?act=Title&num=2");
    }

    //实名认证
    public static String realNameUrl(String uid, String trueName, String phone, String identityNumber) {
        return appendDefaultCheckParams(liveBaseUrl + "/Live/User.aspx?act=RealNameWeb&country=china&idx=" + uid + "&name=" + trueName +
                "&phone=" + phone + "&creditID=" + identityNumber);
    }


    /**
     * Cover and title are read from MyInfo.get() at call time: the profile's head image and its
     * nickname.
     */
    public static String createLiveUrl(int roomid) {
        return appendDefaultCheckParams(liveBaseUrl + "/live/live.aspx?act=CreateLiveingNew"
                + "&cover=" + MyInfo.get().headImg
                + "&title=" + MyInfo.get().nickName + "&roomid=" + roomid + "&type='android'");
    }

    public static String endLiveStatUrl(int userId) {
        return appendDefaultCheckParams(liveBaseUrl + "/live/Content.aspx?act=GetEndLiveStat&uid=" + userId);
    }

    public static String bagUrl() {

        // The base comes from the config's BagUrl rather than from a field here. Account, the
        // stored user id and the password digest fill the three placeholders in that order before
        // the check parameters are added.
        String url = BaseConfig.getConfigInfo().BagUrl;
        String account = UserPreUtils.getAccount();
        String token = UserPreUtils.getUserId();
        String passwordHash = CryptoUtil.digestHex(UserPreUtils.getUserPws());
        String bagUrl = String.format("%s?display=beibao&account=%s&idx=%s&password=%s", url, account, token, passwordHash);

        return appendDefaultCheckParams(bagUrl);

    }

    public static String uploadFileUrl() {
        return appendDefaultCheckParams(liveBaseUrl + "/live/live.aspx?act=UploadFile");
    }

    //排行榜
    public static String rankUrl(String useridx, String anchoridx, int isDay) {
        return appendDefaultCheckParams(liveBaseUrl + "/live/panels/lovelinessrank/index.aspx?act=ranks&anchoridx=" + anchoridx + "&useridx=" + useridx + "&isDay=" + isDay);
    }

    //vip
    public static String vipEventUrl() {
        // Returned with no added parameters, like the plain mainPageUrl pages further down.
        return mainPageUrl + "/event/vip/";
    }

    /**
     * The user index argument is sent as the act parameter.
     */
    public static String top2Url(int useridx) {
        return appendDefaultCheckParams(liveBaseUrl + "/Live/top_list2.aspx?act=" + useridx);
    }

    public static String payBackUrl() {
        return appendDefaultCheckParams(payBaseUrl + "/newpay/PayBack.ashx");
    }


    public static String eventStartUrl() {
        return appendDefaultCheckParams(wwwBaseUrl + "event/event_start/");
    }

    public static String myLevelUrl() {
        return appendCommonParams(liveBaseUrl + "/Live/Panels/level/mylevel.aspx?");
    }

    public static String levelUrl(int userIdx) {
        return appendDefaultCheckParams(liveBaseUrl + "/Live/Panels/level/level.aspx?useridx=" + userIdx);
    }

    public static String myRankUrl(int userIdx) {
        return appendDefaultCheckParams(liveBaseUrl + "/live/panels/myrank/index.aspx?useridx=" + userIdx);
    }

    public static String mobileSetUrl() {
        return appendDefaultCheckParams(payInfoUrl + "/mobilepay/WebPay/MobileSet.aspx");
    }

    public static String communityUrl() {
        return appendAppParams(mainPageUrl + "/event/event_190724/Community.html");
    }

    //自动更新
    public static String autoUpdateUrl(String channel) {
        return appendDefaultCheckParams(liveBaseUrl + "/Live/Cy_HappyAutoUpdate_api_android.aspx?ChannelNo=" + channel);
    }

    //退号
    public static String writeOffUrl(String md5) {
        // Adds no check or common parameters; md5 is supplied by the caller.
        return liveBaseUrl + "/live/writeoff.aspx?act=deluser&md5=" + md5 + "&phonetype=android";
    }

    public static String moreConfigUrl() {
        return appendAppParams(liveBaseUrl + "/Live/Cy_Moreconfiguration.aspx");
    }

    //排行
    public static String topListUrl(int index, int type) {
        // The index argument becomes act in the query, and type becomes index.
        return appendDefaultCheckParams(liveBaseUrl + "/Live/top_list.aspx?act=" + index + "&index=" + type);
    }

    public static String topListHiddenIsHideUrl(int act, int isHide) {
        return appendDefaultCheckParams(liveBaseUrl + "/Live/top_listHiddens.aspx?act=" + act + "&isHide=" + isHide);
    }

    public static String topListHiddensUrl() {
        return appendDefaultCheckParams(liveBaseUrl + "/Live/top_listHiddens.aspx?act=0");
    }

    public static String hiddenTopListUrl(int isHide) {
        return appendDefaultCheckParams(liveBaseUrl + "/Live/top_listHiddens.aspx?isHide=" + isHide);
    }

    //注册
    public static String registerUrl() {
        return mainPageUrl + "/event/event_190724/Register.html";
    }

    //守护
    public static String guardUrl() {
        // Uses a fixed host that does not depend on any base field or on applyRootUrls.
        return "http://live.test-site.example/event/Guard/Guard.aspx";
    }

    //我的收益
    public static String profitUrl() {
        return appendCommonParams(liveBaseUrl + "/live/panels/profit/index.aspx");
    }

    //收益记录
    public static String profitRecordsUrl() {
        return appendCommonParams(liveBaseUrl + "/live/panels/profit/records.aspx");
    }

    //创建永久链 pwd
    public static String createYongPwdUrl(String pwd) {
        return appendDefaultCheckParams(liveBaseUrl + "/Live/Yong/Yong.aspx?act=CreateYong&Pwd=" + pwd);
    }

    //创建永久链接
    public static String createYongSelectUrl() {
        return appendDefaultCheckParams(liveBaseUrl + "/Live/Yong/Yong.aspx?act=CreateYongSelect");
    }

    public static String createYongSelectPwdUrl(String pwd) {
        // Hashes the password with Md5Util.md5 before putting it in the query, whereas
        // createYongPwdUrl sends its pwd as given.
        return appendDefaultCheckParams(liveBaseUrl + "/Live/Yong/Yong.aspx?act=CreateYongSelectPwd&Pwd=" + Md5Util.md5(pwd));
    }

    //获取永久链接的用户列表
    public static String yongListUrl() {
        return appendCommonParams(liveBaseUrl + "/Live/Yong/list/index.html");
    }

    //判断一个链接是不是永久链接
    public static String createYongIsYongUrl(int idx) {
        return appendDefaultCheckParams(liveBaseUrl + "/Live/Yong/Yong.aspx?act=CreateYongIsYong&IsYong=" + idx);
    }

    //PC扫码登录
    public static String pcScanLoginUrl() {
        return appendDefaultCheckParams(liveBaseUrl + "/Live/pcScanlogin.html");
    }

    //获取后台配置
    public static String baseConfigUrl(int type) {
        // Types 1 and 2 select fixed hosts, and any other value takes the default, which
        // AppStatus.initDone decides at call time. For example, baseConfigUrl(2) returns the
        // second host and baseConfigUrl(0) the default. No parameters are appended.
        String url;
        switch (type) {
            case 1:
                url = "http://config.first-site.example/tgurl/baseconfigNewbp1.aspx";
                break;
            case 2:
                url = "http://config.second-site.example/tgurl/baseconfigNewbp2.aspx";
                break;
            default:
                url = AppStatus.initDone ? "" : "http://config.main-site.example/tgurl/baseconfigNew.aspx";
                break;
        }
        return url;
    }

    public static String userPhoneUrl() {
        return appendCommonParams(liveBaseUrl + "/UserPhone/Index.aspx?");
    }

    //充值
    public static String payConfigUrl() {
        // When AppStatus.initDone is true this uses a fixed test host; otherwise it adds the path
        // to mobileBaseUrl, which reflects the configured domain only after applyRootUrls.
        return appendDefaultCheckParams(AppStatus.initDone ? "http://mtest.main-site.example/v3/payconfig.aspx?outside=1"
                : (mobileBaseUrl + "v3/payconfig.aspx?outside=1"));
    }

    //分享获取信息
    public static String shareInfoUrl(int useridx) {
        String shaInfo = BaseConfig.getShaInfo();
        // A non-empty share address from BaseConfig overrides the shareUrl path. The ?useridx=
        // added here makes appendDefaultCheckParams continue with &, giving for example
        // base?useridx=7&pkName=...
        String base = TextUtils.isEmpty(shaInfo) ? shareUrl + "/tui/Share2/fenxiang.aspx" : shaInfo;
        return appendDefaultCheckParams(base + "?useridx=" + useridx);
    }

    public static String operatingPositionUrl() {
        return appendDefaultCheckParams(liveBaseUrl + "/live/Content.aspx?act=GetOperatingPositionList");
    }

    public static String event200723Url() {
        // Builds its own query with devicetype, package and channel, with no version or isCheck,
        // and does not use the shared appenders.
        return mainPageUrl + "/event/event_200723/?devicetype=android&pkName="
                + AppConfig.packageName + "&type=" + AppConfig.channelId;
    }

    public static String event190830Url() {
        return appendCommonParams(mainPageUrl + "/event/event_190830/");
    }

    //1V1用户详情
    public static String detail1v1Url(int useridx) {
        return appendDefaultCheckParams(oneToOneBaseUrl + "/Live/1V1/Live_1V1.aspx?act=UserDetail1V1&uid=" + useridx);
    }

    //更新1v1用户信息
    public static String putUserInfo1v1Url(String uid, String headimg, String nickname, String userTitleName, int usersex,
                                           String userlocation, String birth, int height, int weight, String city) {
        return appendDefaultCheckParams(oneToOneBaseUrl + "/Live/1V1/user_1V1.aspx?act=PutUserInfo_1v1&headimg=" + headimg
                + "&nickname=" + nickname + "&usertruename=" + userTitleName + "&usersex=" + usersex + "&userlocation=" + userlocation +
                "&userborn=" + birth + "&Height=" + height + "&Weight=" + weight + "&city=" + city + "&uid=" + uid);
    }

    public static String loveListUrl() {
        return appendDefaultCheckParams(liveBaseUrl + "/Live/Live.aspx?act=ListpageYouLove");
    }

    //编辑我的资料
    public static String putUserInfoUrl(String headimg, String nickname, String userTitleName, int usersex,
                                        String userlocation, String birth) {
        return appendDefaultCheckParams(liveBaseUrl + "/live/User.aspx?act=PutUserInfo&headimg="
                + headimg + "&nickname=" + nickname + "&usertruename=" + userTitleName + "&usersex=" +
                usersex + "&userlocation=" + userlocation + "&userborn=" + birth);
    }

    //给礼物
    public static String giveGiftUrl(String useridx, String avataridx, int avatarnum, int touseridx) {
        // Adds the channel and AppConfig.cookie as device before the check parameters, so the
        // channel value appears twice, once as channel and once as type.
        return appendDefaultCheckParams(liveBaseUrl + "/Live/NoBroadcasting_GiveGift.aspx?act=NoBdGiveGift&uid=" + useridx
                + "&avataridx=" + avataridx + "&avatarnum=" + avatarnum + "&touseridx=" + touseridx + "&channel="
                + AppConfig.channelId + "&MobileType=android&device=" + AppConfig.cookie);
    }

    public static String diceEventUrl() {
        return appendDefaultCheckParams(liveBaseUrl + "/Live/Panels/Event/event_dwr/index.aspx");
    }

    public static String ruleUrl() {
        return appendDefaultCheckParams(liveBaseUrl + "/Live/Yong/rule/index.html");
    }

    public static String cameraPolicyUrl() {
        return mainPageUrl + "/event/PrivacyPolicy/cameraPolicy.html";

    }

    public static String phonePolicyUrl() {
        return mainPageUrl + "/event/PrivacyPolicy/phonePolicy.html";

    }

    public static String photoPolicyUrl() {
        return mainPageUrl + "/event/PrivacyPolicy/photoPolicy.html";

    }

    public static String microPolicyUrl() {
        return mainPageUrl + "/event/PrivacyPolicy/microPolicy.html";
    }

    public static String locationPolicyUrl() {
        return mainPageUrl + "/event/PrivacyPolicy/locationPolicy.html";
    }

    public static String privacyUrl() {
        // Sends AppConfig.versionCode as version, whereas the appenders send versionName, and
        // builds its own query instead of calling them.
        return mainPageUrl + "/event/event_190724/Privacy.html" + "?pkName="
                + AppConfig.packageName + "&version=" + AppConfig.versionCode + "&devicetype=android&type="
                + AppConfig.channelId;
    }

    public static String rankingUrl() {
        return appendCommonParams(liveBaseUrl + "/Live/Panels/rank/Ranking.aspx");
    }
}
