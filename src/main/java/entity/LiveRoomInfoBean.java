/*
 * Serializable record of one live room and its host: room ids and titles, host identity and
 * levels, stream URLs, and server addresses and ports. Most members are plain getters and setters.
 * A few getters normalize raw values: the room name and both recommendation strings never come
 * back null, and the online and recent-broadcast flags are turned into booleans from an int and a
 * string. Identity for equals and hashCode is the host user id alone, so two beans for the same
 * user compare equal whatever their room data.
 */
package entity;

import java.io.Serializable;

import app.common.EmptyUtil;

public class LiveRoomInfoBean implements Serializable {

    private long Lovenum;
    private int Lrid;
    private String Lrlocation;
    private String Lrtitle;
    private String RoomName;
    private int Roomid;
    private String BgpIp;
    private String hotrecomm;
    /**
     * Lrcurrent, Lrendtime and Lrstarttime are stored as long and returned unchanged; this class
     * does no unit conversion on them.
     */
    private long Lrcurrent;
    private long Lrendtime;
    private String Lrfronecover;
    private long Lrstarttime;
    private int Lrtotal;
    private String mainavinfo;
    private String pkTo_photo;
    /**
     * Explicitly set to 0, the same value an int field gets by default.
     */
    private int privateType = 0;
    private String DownRtmpUrl;
    private String RDownRtmpUrl;
    private String Nickname;
    private String UpRtmpUrl;
    private int Userid;
    private String Domain;
    private String PlayUrl;
    private String ONePlayUrl;
    /**
     * The only public field; it has no getter or setter, so callers read and write it directly.
     */
    public String PicUrl2;
    /**
     * Kept as raw text; getRecent_broadcasting exposes it only as a boolean.
     */
    private String recent_broadcasting;
    private String recomm;
    private int Rsid;
    private String RsIP;
    private int RsPort;
    private String SvIP;
    private String YdIp;
    private int Videoport;
    private int Wafer;
    private int NType;
    /**
     * Accessors use the boolean bean names isSingle and setSingle rather than the field name.
     */
    private boolean isSingle;
    private String WtRsIP;

    private int WtRsPort;
    private String Headimg;
    /**
     * Stored as an int by setIsOnline but read back as a boolean by getIsOnline.
     */
    private int IsOnline;
    private String ispk;
    private int Baselevel;
    private int IsNew;
    private int VideoType;
    private int isGameHost;
    private int isPlayingGame;
    private int LiveingEarnings;
    private int nPos;
    private int zb_level;
    private int mob_level;
    private int agreementID;

    public int getMob_level() {
        return mob_level;
    }

    public void setMob_level(int mob_level) {
        this.mob_level = mob_level;
    }

    public int getZb_level() {
        return zb_level;
    }

    public void setZb_level(int zb_level) {
        this.zb_level = zb_level;
    }

    /**
     * The getter name carries a doubled "is" because the field itself is called IsEndLiveing.
     */
    public boolean isIsEndLiveing() {
        return IsEndLiveing;
    }

    public void setIsEndLiveing(boolean isEndLiveing) {
        IsEndLiveing = isEndLiveing;
    }

    /**
     * Defaults to false until setIsEndLiveing is called.
     */
    private boolean IsEndLiveing;


    public int getNPos() {
        return nPos;
    }

    public void setNPos(int nPos) {
        this.nPos = nPos;
    }

    public String getPkTo_photo() {
        return pkTo_photo;
    }

    public void setPkTo_photo(String pkTo_photo) {
        this.pkTo_photo = pkTo_photo;
    }

    public int getAgreementID() {
        return agreementID;
    }

    public void setAgreementID(int agreementID) {
        this.agreementID = agreementID;
    }
    
    public int getLiveingEarnings() {
        return LiveingEarnings;
    }

    public void setLiveingEarnings(int liveingEarnings) {
        LiveingEarnings = liveingEarnings;
    }


    public String getMainavinfo() {
        return mainavinfo;
    }

    public void setMainavinfo(String mainavinfo) {
        this.mainavinfo = mainavinfo;
    }

    /**
     * Returns true only for the exact text "1". Null and empty give false through the EmptyUtil
     * check, and any other text, such as "0", "true" or " 1", fails the equals and gives false.
     */
    public boolean getRecent_broadcasting(){
        if(EmptyUtil.isEmpty(recent_broadcasting)){
            return false;
        }else{
            return "1".equals(recent_broadcasting);
        }
    }

    public void setRecent_broadcasting(String recent_broadcasting) {
        this.recent_broadcasting = recent_broadcasting;
    }

    public int getIsPlayingGame() {
        return isPlayingGame;
    }

    public void setIsPlayingGame(int isPlayingGame) {
        this.isPlayingGame = isPlayingGame;
    }

    public int getIsGameHost() {
        return isGameHost;
    }

    public void setIsGameHost(int isGameHost) {
        this.isGameHost = isGameHost;
    }

    public int getVideoType() {
        return VideoType;
    }

    public void setVideoType(int videoType) {
        VideoType = videoType;
    }

    /**
     * Only the value 1 counts as online; 0, 2 and negative values all read false, while the setter
     * keeps the raw int.
     */
    public boolean getIsOnline() {
        return IsOnline==1;
    }

    public void setIsOnline(int isOnline) {
        IsOnline = isOnline;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public void setSingle(boolean single) {
        isSingle = single;
    }

    public int getNType() {
        return NType;
    }

    public void setNType(int NType) {
        this.NType = NType;
    }

    public long getLovenum() {
        return Lovenum;
    }

    public void setLovenum(long lovenum) {
        Lovenum = lovenum;
    }

    public int getPrivateType() {
        return privateType;
    }

    public void setPrivateType(int privateType) {
        this.privateType = privateType;
    }

    /**
     * Both down-stream URL getters return the stored value as is, including null; there is no
     * fallback from one URL to the other.
     */
    public String getDownRtmpUrl() {
        return DownRtmpUrl;
    }

    public String getRDownRtmpUrl() {
        return RDownRtmpUrl;
    }

    public void setRDownRtmpUrl(String RDownRtmpUrl) {
        this.RDownRtmpUrl = RDownRtmpUrl;
    }

    public String getNickname() {
        return Nickname;
    }

    public String getUpRtmpUrl() {
        return UpRtmpUrl;
    }

    public int getUserid() {
        return Userid;
    }

    public String getDomain() {
        return Domain;
    }

    public int getVideoport() {
        return Videoport;
    }

    public void setVideoport(int videoport) {
        Videoport = videoport;
    }

    public int getWafer() {
        return Wafer;
    }

    public void setWafer(int wafer) {
        Wafer = wafer;
    }

    public void setDomain(String domain) {
        Domain = domain;

    }

    public String getHeadimg() {
        return Headimg;
    }

    public int getLrid() {
        return Lrid;
    }

    public String getLrlocation() {
        return Lrlocation;
    }

    public String getLrtitle() {
        return Lrtitle;
    }

    /**
     * Never returns null: a null or empty room name comes back as the empty string, so callers can
     * concatenate it or take its length directly.
     */
    public String getRoomName() {
        return ObjToStringUtil.nullToStr(RoomName);
    }

    public void setRoomName(String roomName) {
        RoomName = roomName;
    }

    public int getRoomid() {
        return Roomid;
    }

    /**
     * BgpIp, SvIP and YdIp are returned as stored, with no null mapping, unlike getRoomName.
     */
    public String getBgpIp() {
        return BgpIp;
    }

    public void setBgpIp(String bgpIp) {
        BgpIp = bgpIp;
    }

    /**
     * Same null-to-empty mapping as getRoomName, so the field may be null while callers still get
     * a String.
     */
    public String getHotrecomm() {
        return ObjToStringUtil.nullToStr(hotrecomm);
    }

    /**
     * Also mapped from null or empty to "", so the two recommendation getters behave alike.
     */
    public String getRecomm() {
        return ObjToStringUtil.nullToStr(recomm);
    }

    public void setHotrecomm(String hotrecomm) {
        this.hotrecomm = hotrecomm;
    }

    public void setRecomm(String recomm) {
        this.recomm = recomm;
    }

    public long getLrcurrent() {
        return Lrcurrent;
    }

    public long getLrendtime() {
        return Lrendtime;
    }

    public String getLrfronecover() {
        return Lrfronecover;
    }

    public long getLrstarttime() {
        return Lrstarttime;
    }

    public int getLrtotal() {
        return Lrtotal;
    }

    public String getSvIP() {
        return SvIP;
    }

    public void setSvIP(String svIP) {
        SvIP = svIP;
    }

    public void setLrid(int lrid) {
        Lrid = lrid;
    }

    public void setLrlocation(String lrlocation) {
        Lrlocation = lrlocation;
    }

    public void setLrtitle(String lrtitle) {
        Lrtitle = lrtitle;
    }

    public void setRoomid(int roomid) {
        Roomid = roomid;
    }

    public void setLrcurrent(long lrcurrent) {
        Lrcurrent = lrcurrent;
    }

    public void setLrendtime(long lrendtime) {
        Lrendtime = lrendtime;
    }

    public void setLrfronecover(String lrfronecover) {
        Lrfronecover = lrfronecover;
    }

    public void setLrstarttime(long lrstarttime) {
        Lrstarttime = lrstarttime;
    }

    public void setLrtotal(int lrtotal) {
        Lrtotal = lrtotal;

    }

    public int getRsid() {
        return Rsid;
    }

    public void setRsid(int rsid) {
        Rsid = rsid;
    }

    /**
     * RsIP/RsPort and WtRsIP/WtRsPort are stored separately; setting one pair leaves the other
     * unchanged.
     */
    public String getRsIP() {
        return RsIP;
    }

    public void setRsIP(String rsIP) {
        RsIP = rsIP;
    }

    public int getRsPort() {
        return RsPort;
    }

    public void setRsPort(int rsPort) {
        RsPort = rsPort;
    }

    public String getWtRsIP() {
        return WtRsIP;
    }

    public void setWtRsIP(String wtRsIP) {
        WtRsIP = wtRsIP;
    }

    public int getWtRsPort() {
        return WtRsPort;
    }

    public void setWtRsPort(int wtRsPort) {
        WtRsPort = wtRsPort;
    }

    public void setNickname(String nickname) {
        this.Nickname = nickname;
    }

    public void setHeadimg(String headimg) {
        Headimg = headimg;
    }

    public void setUpRtmpUrl(String upRtmpUrl) {
        UpRtmpUrl = upRtmpUrl;
    }

    public void setDownRtmpUrl(String downRtmpUrl) {
        DownRtmpUrl = downRtmpUrl;
    }

    public int getIsNew() {
        return IsNew;
    }

    public void setIsNew(int isNew) {
        IsNew = isNew;
    }

    public int getBaselevel() {
        return Baselevel;
    }

    public void setBaselevel(int baselevel) {
        Baselevel = baselevel;
    }

    public void setUserid(int userid) {
        this.Userid = userid;

    }

    public String getIspk() {
        return ispk;
    }

    public void setIspk(String ispk) {
        this.ispk = ispk;
    }

    /**
     * PlayUrl and ONePlayUrl are independent fields, and a missing value in one is returned as
     * null with no substitute.
     */
    public String getPlayUrl() {
        return PlayUrl;
    }

    public void setPlayUrl(String playUrl) {
        PlayUrl = playUrl;
    }

    public String getONePlayUrl() {
        return ONePlayUrl;
    }

    public void setONePlayUrl(String ONePlayUrl) {
        this.ONePlayUrl = ONePlayUrl;
    }

    public void setYdIp(String ydIp) {
        YdIp = ydIp;
    }
    

    public String getYdIp() {
        return YdIp;
    }

    /**
     * Two beans are equal when their host user ids match, even if room id, title or stream URLs
     * differ. For example, beans with Userid 42 and different Roomid values compare equal. A null
     * argument or an object of another type is never equal.
     */
    @Override
    public boolean equals(Object vobj) {
        if (vobj == null) {
            return false;
        }
        if (vobj instanceof LiveRoomInfoBean) {
            LiveRoomInfoBean other = (LiveRoomInfoBean) vobj;
            if (other.getUserid() == this.getUserid()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the user id itself, which agrees with equals: equal beans share a hash, so
     * hash-based collections keep one entry per host user.
     */
    @Override
    public int hashCode() {
        return Userid;
    }
}
