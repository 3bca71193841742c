/*
 * Holds the app's configuration as plain Java objects. The top level has a check flag, a payment
 * string and a nested ConfigBean; ConfigBean holds strings, an int and further nested beans for
 * video, connection hosts, share entries, skin colours and download IP lists. Nearly every
 * accessor just reads or writes a field as stored. The exceptions are getConfig, getWebPhone and
 * getShouHu, which fall back to defaults, and isSign, which turns a string into a flag. Nothing
 * here checks or parses the other values, so callers must handle null and malformed strings
 * themselves.
 */
package entity;

import android.text.TextUtils;

import java.util.List;

import app.common.ServerUrls;

/**
 * The root object; its only nested value is reached through getConfig, which never returns null.
 */
public class BaseConfigBean {

    /**
     * A primitive int, so it reads 0 until set; nothing in this class interprets its value.
     */
    private int ischeck;
    private String ThirdPartPay;
    /**
     * May stay null (for example if the source has no such entry), so read it through getConfig
     * rather than assuming it is set.
     */
    private ConfigBean Config;

    public int getIscheck() {
        return ischeck;
    }

    public void setIscheck(int ischeck) {
        this.ischeck = ischeck;
    }

    public String getThirdPartPay() {
        return ThirdPartPay;
    }

    public void setThirdPartPay(String ThirdPartPay) {
        this.ThirdPartPay = ThirdPartPay;
    }

    public ConfigBean getConfig() {
        // When Config is null, a new empty ConfigBean is built on every call and is not stored.
        // Two calls then return different objects, and values set on the returned default are lost
        // on the next call. That default has all fields null or 0, but getWebPhone and getShouHu
        // on it still return their ServerUrls fallbacks.
        return Config == null ? new ConfigBean() : Config;
    }

    public void setConfig(ConfigBean Config) {
        this.Config = Config;
    }

    /**
     * Most accessors here are plain field reads. Only getWebPhone, getShouHu and isSign add logic,
     * so every other getter can return null for a string, list or nested bean that was never
     * filled.
     */
    public static class ConfigBean {

        private String SysDrawGiftTemplate;
        private VideoBean Video;
        private String MobileBiaoshi;
        private String ErrLog;
        private DaTingBean DaTing;
        private ActionBean Action;
        private String Angel;
        private String PayInfo;
        private String LoginWeb;
        private String StarInfo;
        private String StarShow;
        private String WebInfo;
        private String VideoWeb;
        private String VideoType;
        private String ShaInfo;
        private String BagUrl;
        private String BagSize;
        private String GameSize;
        private String CocosDownloadUrl;
        private String WebPhone;
        private String QQLogin;
        private String WeiLogin;
        private String DNSInfoUrl;
        private String ItemPicRootURL;
        private String ItemConfigURL;
        private String MainPage;
        private HostCheackBean HostCheack;
        /**
         * Has no getter or setter; it is only read through isSign, which reduces it to a boolean.
         */
        private String SignActivity;
        /**
         * Int field, so it is 0 when not set; no code here treats 0 specially.
         */
        private int MaxDrawGitfWidth;
        private String SinaLogin;
        private String ShouHu;
        private String RegistURL;
        /**
         * Each element wraps a single info string; the list itself may be null.
         */
        private List<ShareInfoBean> ShareInfo;
        private String shareUrl;
        private SkinBean skin;
        private String controlConsole;
        private String appesales;
        private String handDrawUrl;
        private String AnimationInfo;
        private String AppShare;
        /**
         * Nested download info; null unless set, so callers of getDLInfo must check before reading
         * Iplist.
         */
        private DLInfoBean DLInfo;

        public String getSysDrawGiftTemplate() {
            return SysDrawGiftTemplate;
        }

        public void setSysDrawGiftTemplate(String SysDrawGiftTemplate) {
            this.SysDrawGiftTemplate = SysDrawGiftTemplate;
        }

        public VideoBean getVideo() {
            return Video;
        }

        public void setVideo(VideoBean Video) {
            this.Video = Video;
        }

        public String getMobileBiaoshi() {
            return MobileBiaoshi;
        }

        public void setMobileBiaoshi(String MobileBiaoshi) {
            this.MobileBiaoshi = MobileBiaoshi;
        }

        public String getErrLog() {
            return ErrLog;
        }

        public void setErrLog(String ErrLog) {
            this.ErrLog = ErrLog;
        }

        public DaTingBean getDaTing() {
            return DaTing;
        }

        public void setDaTing(DaTingBean DaTing) {
            this.DaTing = DaTing;
        }

        public ActionBean getAction() {
            return Action;
        }

        public void setAction(ActionBean Action) {
            this.Action = Action;
        }

        public String getAngel() {
            return Angel;
        }

        public void setAngel(String Angel) {
            this.Angel = Angel;
        }

        public String getPayInfo() {
            return PayInfo;
        }

        public void setPayInfo(String PayInfo) {
            this.PayInfo = PayInfo;
        }

        public String getLoginWeb() {
            return LoginWeb;
        }

        public void setLoginWeb(String LoginWeb) {
            this.LoginWeb = LoginWeb;
        }

        public String getStarInfo() {
            return StarInfo;
        }

        public void setStarInfo(String StarInfo) {
            this.StarInfo = StarInfo;
        }

        public String getStarShow() {
            return StarShow;
        }

        public void setStarShow(String StarShow) {
            this.StarShow = StarShow;
        }

        public String getWebInfo() {
            return WebInfo;
        }

        public void setWebInfo(String WebInfo) {
            this.WebInfo = WebInfo;
        }

        public String getVideoWeb() {
            return VideoWeb;
        }

        public void setVideoWeb(String VideoWeb) {
            this.VideoWeb = VideoWeb;
        }

        public String getVideoType() {
            return VideoType;
        }

        public void setVideoType(String VideoType) {
            this.VideoType = VideoType;
        }

        public String getShaInfo() {
            return ShaInfo;
        }

        public void setShaInfo(String ShaInfo) {
            this.ShaInfo = ShaInfo;
        }

        public String getBagUrl() {
            return BagUrl;
        }

        public void setBagUrl(String BagUrl) {
            this.BagUrl = BagUrl;
        }

        public String getBagSize() {
            return BagSize;
        }

        public void setBagSize(String BagSize) {
            this.BagSize = BagSize;
        }

        public String getGameSize() {
            return GameSize;
        }

        public void setGameSize(String GameSize) {
            this.GameSize = GameSize;
        }

        public String getCocosDownloadUrl() {
            return CocosDownloadUrl;
        }

        public void setCocosDownloadUrl(String CocosDownloadUrl) {
            this.CocosDownloadUrl = CocosDownloadUrl;
        }

        public String getWebPhone() {
            // TextUtils.isEmpty is true for both null and "", so an empty string from the source
            // also triggers the fallback.
            if (TextUtils.isEmpty(WebPhone))
                WebPhone = ServerUrls.webBaseUrl;
            return WebPhone;
        }

        public void setWebPhone(String WebPhone) {
            this.WebPhone = WebPhone;
        }

        public String getQQLogin() {
            return QQLogin;
        }

        public void setQQLogin(String QQLogin) {
            this.QQLogin = QQLogin;
        }

        public String getWeiLogin() {
            return WeiLogin;
        }

        public void setWeiLogin(String WeiLogin) {
            this.WeiLogin = WeiLogin;
        }

        public String getDNSInfoUrl() {
            return DNSInfoUrl;
        }

        public void setDNSInfoUrl(String DNSInfoUrl) {
            this.DNSInfoUrl = DNSInfoUrl;
        }

        public String getItemPicRootURL() {
            return ItemPicRootURL;
        }

        public void setItemPicRootURL(String ItemPicRootURL) {
            this.ItemPicRootURL = ItemPicRootURL;
        }

        public String getItemConfigURL() {
            return ItemConfigURL;
        }

        public void setItemConfigURL(String ItemConfigURL) {
            this.ItemConfigURL = ItemConfigURL;
        }

        public String getMainPage() {
            return MainPage;
        }

        public void setMainPage(String MainPage) {
            this.MainPage = MainPage;
        }

        public HostCheackBean getHostCheack() {
            return HostCheack;
        }

        public void setHostCheack(HostCheackBean HostCheack) {
            this.HostCheack = HostCheack;
        }

        public boolean isSign() {
            // The checks short-circuit left to right: isEmpty rules out null before isDigitsOnly
            // reads the string, and isDigitsOnly rules out signs and letters before parseInt runs.
            // For example, "3" gives true; "0", "-1", "abc", "" and null give false. A digit
            // string beyond int range still passes isDigitsOnly, and Integer.parseInt then throws
            // NumberFormatException.
            return !TextUtils.isEmpty(SignActivity) && TextUtils.isDigitsOnly(SignActivity)
                    && Integer.parseInt(SignActivity) > 0;
        }

        public int getMaxDrawGitfWidth() {
            return MaxDrawGitfWidth;
        }

        /**
         * The parameter differs from the field only by case, so the plain assignment targets the
         * field without needing this.
         */
        public void setMaxDrawGitfWidth(int maxDrawGitfWidth) {
            MaxDrawGitfWidth = maxDrawGitfWidth;
        }

        public String getSinaLogin() {
            return SinaLogin;
        }

        public void setSinaLogin(String sinaLogin) {
            SinaLogin = sinaLogin;
        }

        public String getShouHu() {
            if (TextUtils.isEmpty(ShouHu))
                return ServerUrls.guardUrl();
            return ShouHu;
        }

        public void setShouHu(String shouHu) {
            ShouHu = shouHu;
        }

        public String getRegistURL() {
            return RegistURL;
        }

        public void setRegistURL(String registURL) {
            RegistURL = registURL;
        }

        public List<ShareInfoBean> getShareInfo() {
            // Returns the stored list itself, not a copy, so changes the caller makes to it show
            // up in this bean.
            return ShareInfo;
        }

        public void setShareInfo(List<ShareInfoBean> shareInfo) {
            ShareInfo = shareInfo;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public SkinBean getSkin() {
            return skin;
        }

        public void setSkin(SkinBean skin) {
            this.skin = skin;
        }


        public String getControlConsole() {
            return controlConsole;
        }

        public void setControlConsole(String controlConsole) {
            this.controlConsole = controlConsole;
        }

        public String getAppesales() {
            return appesales;
        }

        public void setAppesales(String appesales) {
            this.appesales = appesales;
        }

        public String getHandDrawUrl() {
            return handDrawUrl;
        }

        public void setHandDrawUrl(String handDrawUrl) {
            this.handDrawUrl = handDrawUrl;
        }

        public String getAnimationInfo() {
            return AnimationInfo;
        }

        public void setAnimationInfo(String animationInfo) {
            AnimationInfo = animationInfo;
        }

        public String getAppShare() {
            return AppShare;
        }

        public void setAppShare(String appShare) {
            AppShare = appShare;
        }

        public DLInfoBean getDLInfo() {
            return DLInfo;
        }

        public void setDLInfo(DLInfoBean DLInfo) {
            this.DLInfo = DLInfo;
        }

        /**
         * Keeps Port as a String; no code here parses or range-checks it.
         */
        public static class VideoBean {

            private String Url;
            private String Port;

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }

            public String getPort() {
                return Port;
            }

            public void setPort(String Port) {
                this.Port = Port;
            }

            @Override
            public String toString() {
                return "VideoBean{" +
                        "Url='" + Url +
                        ", Port='" + Port + '}';
            }
        }

        /**
         * Host and port are both held as raw strings, with no validation.
         */
        public static class DaTingBean {

            private String Ip;
            private String Port;

            public String getIp() {
                return Ip;
            }

            public void setIp(String Ip) {
                this.Ip = Ip;
            }

            public String getPort() {
                return Port;
            }

            public void setPort(String Port) {
                this.Port = Port;
            }
        }

        /**
         * IsShow is a String rather than a boolean; nothing here decides which values mean shown.
         */
        public static class ActionBean {

            private String Title;
            private String Info;
            private String Url;
            private String IsShow;

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getInfo() {
                return Info;
            }

            public void setInfo(String Info) {
                this.Info = Info;
            }

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }

            public String getIsShow() {
                return IsShow;
            }

            public void setIsShow(String IsShow) {
                this.IsShow = IsShow;
            }
        }

        /**
         * Five host strings kept side by side; no code in this class chooses among them.
         */
        public static class HostCheackBean {

            private String HostYu;
            private String WangTong;
            private String BGP;
            private String Dianxin;
            private String YiDong;

            public String getHostYu() {
                return HostYu;
            }

            public void setHostYu(String HostYu) {
                this.HostYu = HostYu;
            }

            public String getWangTong() {
                return WangTong;
            }

            public void setWangTong(String WangTong) {
                this.WangTong = WangTong;
            }

            public String getBGP() {
                return BGP;
            }

            public void setBGP(String BGP) {
                this.BGP = BGP;
            }

            public String getDianxin() {
                return Dianxin;
            }

            public void setDianxin(String Dianxin) {
                this.Dianxin = Dianxin;
            }

            public String getYiDong() {
                return YiDong;
            }

            public void setYiDong(String YiDong) {
                this.YiDong = YiDong;
            }
        }


        /**
         * One element of ConfigBean's ShareInfo list, carrying a single string.
         */
        public static class ShareInfoBean {

            private String info;

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }
        }

        /**
         * Groups the bottom and top bar styles; either part may be null if it was never set.
         */
        public static class SkinBean {

            private BottomBarBean bottomBar;
            private TopBarBean topBar;

            public BottomBarBean getBottomBar() {
                return bottomBar;
            }

            public void setBottomBar(BottomBarBean bottomBar) {
                this.bottomBar = bottomBar;
            }

            public TopBarBean getTopBar() {
                return topBar;
            }

            public void setTopBar(TopBarBean topBar) {
                this.topBar = topBar;
            }

            /**
             * Colours and image are raw strings that nothing here parses. itemIcon and itemName
             * are separate lists, and nothing here keeps their lengths equal.
             */
            public static class BottomBarBean {

                private String bgcolor;
                private String image;
                private String itemNameColor;
                private String itemNameSelectColor;
                /**
                 * 0 until set; the meaning of each style number is not defined here.
                 */
                private int style;
                private List<String> itemIcon;
                private List<String> itemName;

                public String getBgcolor() {
                    return bgcolor;
                }

                public void setBgcolor(String bgcolor) {
                    this.bgcolor = bgcolor;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getItemNameColor() {
                    return itemNameColor;
                }

                public void setItemNameColor(String itemNameColor) {
                    this.itemNameColor = itemNameColor;
                }

                public String getItemNameSelectColor() {
                    return itemNameSelectColor;
                }

                public void setItemNameSelectColor(String itemNameSelectColor) {
                    this.itemNameSelectColor = itemNameSelectColor;
                }

                public int getStyle() {
                    return style;
                }

                public void setStyle(int style) {
                    this.style = style;
                }

                public List<String> getItemIcon() {
                    return itemIcon;
                }

                public void setItemIcon(List<String> itemIcon) {
                    this.itemIcon = itemIcon;
                }

                public List<String> getItemName() {
                    return itemName;
                }

                public void setItemName(List<String> itemName) {
                    this.itemName = itemName;
                }
            }

            /**
             * Same string-and-int layout as BottomBarBean, plus title text and the left and right
             * button values, all unchecked.
             */
            public static class TopBarBean {

                private String bgcolor;
                private String homeLeftBtn;
                private String homeRightBtn;
                private String image;
                private int style;
                private String titleColor;
                private String titleText;

                public String getBgcolor() {
                    return bgcolor;
                }

                public void setBgcolor(String bgcolor) {
                    this.bgcolor = bgcolor;
                }

                public String getHomeLeftBtn() {
                    return homeLeftBtn;
                }

                public void setHomeLeftBtn(String homeLeftBtn) {
                    this.homeLeftBtn = homeLeftBtn;
                }

                public String getHomeRightBtn() {
                    return homeRightBtn;
                }

                public void setHomeRightBtn(String homeRightBtn) {
                    this.homeRightBtn = homeRightBtn;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public int getStyle() {
                    return style;
                }

                public void setStyle(int style) {
                    this.style = style;
                }

                public String getTitleColor() {
                    return titleColor;
                }

                public void setTitleColor(String titleColor) {
                    this.titleColor = titleColor;
                }

                public String getTitleText() {
                    return titleText;
                }

                public void setTitleText(String titleText) {
                    this.titleText = titleText;
                }
            }
        }

        /**
         * Iplist holds named groups of addresses; HappyPort and Trans are kept as raw strings.
         */
        public static class DLInfoBean {
            private List<DLIPBean> Iplist;
            private String HappyPort;
            private String Trans;

            public List<DLIPBean> getIplist() {
                return Iplist;
            }

            public void setIplist(List<DLIPBean> iplist) {
                Iplist = iplist;
            }

            public String getHappyPort() {
                return HappyPort;
            }

            public void setHappyPort(String happyPort) {
                HappyPort = happyPort;
            }

            public String getTrans() {
                return Trans;
            }

            public void setTrans(String trans) {
                Trans = trans;
            }

            /**
             * A name paired with its list of IP strings; the list may be null.
             */
            public static class DLIPBean {
                private String name;

                private List<String> ip;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<String> getIp() {
                    return ip;
                }

                public void setIp(List<String> ip) {
                    this.ip = ip;
                }

                @Override
                public String toString() {
                    return "DLIPBean{" +
                            "name='" + name + '\'' +
                            ", ip=" + ip +
                            '}';
                }
            }
        }
    }
}
