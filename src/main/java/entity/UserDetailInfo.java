/*
 * Holds one user's profile as a serializable set of public fields, most of which can also be read
 * and written through matching getters and setters. Several fields, such as isRobot, isVip, level,
 * SpendLevel, the m_nUser amounts, forbidTextTalk and the rank fields, have no accessors and are
 * reached only by field access. Nothing is computed or checked: each setter stores its argument
 * unchanged. Identity rests on userid alone through equals and hashCode, so instances with the
 * same userid count as the same user in lists and hash-based collections whatever their other
 * fields hold.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every field is public, so callers can bypass the setters. A fresh instance has 0, false or null
 * in every field except userEffectList.
 */
public class UserDetailInfo implements Serializable {
    public int agreementID;
    public int chengzhuID;
    public int userid;
    public String nickName;
    public String headImg;
    public int userSex;
    public int consumptionLevel;
    public int isRobot;
    public int BaseLevel;
    public int Is1V1;
    public long IsMyFriend;
    public int userState;
    public int SpendLevel;
    public String userborn;
    public String userTrueName;
    public int zb_level;
    public int IsHeFriend;
    public int isVip;
    public int level;
    public String userbgimg;
    public long m_nUserTreasureBox;
    public long m_nUserSunpower;
    public long m_nUserCash;
    public long m_nUserScore;
    public boolean forbidTextTalk;
    public int userRole;
    public String isOnline;
    public String sealIndex;
    public String sealTime;
    public AnchorInfo liveRoomInfo;
    public String userLocation;
    public int permission;
    public long userRegister;
    public RealName1Bean realName1;
    public long GetWafer;
    public int sharedNum;
    public int Wafer;
    public int Recharge;
    public int Cavalry;
    public int GiveCrystal;
    public int Duration;
    /**
     * Starts as an empty ArrayList, so a new instance can be iterated or appended to without a
     * null check. It stays non-null only until a caller assigns this public field.
     */
    public List<AvatarShowBean.ItemBean> userEffectList = new ArrayList<>();
    public String Follow;
    public int Fans;
    public long Crystal;

    public int rankLevel;
    public String specialType;
    public String identity;

    public int RoomId;
    public String RoomName;
    public int userSpecial;
    public int hostIdx;
    public int rankType;
    public int m_nRankLv;

    public boolean userIsGuest;

    /**
     * Leaves every field at its default so the object can be built empty and filled afterwards
     * through the fields or setters.
     */
    public UserDetailInfo() {
    }





    public int getAgreementID() {
        return agreementID;
    }



    public int getBaseLevel() {
        return BaseLevel;
    }

    public int getCavalry() {
        return Cavalry;
    }

    public int getChengzhuID() {
        return chengzhuID;
    }

    public int getConsumptionLevel() {
        return consumptionLevel;
    }

    public long getCrystal() {
        return Crystal;
    }

    public int getDuration() {
        return Duration;
    }

    public int getFans() {
        return Fans;
    }

    public String getFollow() {
        return Follow;
    }

    public long getGetWafer() {
        return GetWafer;
    }

    public int getGiveCrystal() {
        return GiveCrystal;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getIs1V1() {
        return Is1V1;
    }

    public int getIsHeFriend() {
        return IsHeFriend;
    }

    public long getIsMyFriend() {
        return IsMyFriend;
    }

    public AnchorInfo getLiveRoomInfo() {
        return liveRoomInfo;
    }

    public String getNickName() {
        return nickName;
    }

    public RealName1Bean getRealName1() {
        return realName1;
    }

    public int getRecharge() {
        return Recharge;
    }

    public int getRoomId() {
        return RoomId;
    }

    public String getRoomName() {
        return RoomName;
    }

    public int getSharedNum() {
        return sharedNum;
    }

    public String getUserLocation() {
        return userLocation;
    }

    public long getUserRegister() {
        return userRegister;
    }

    public int getUserRole() {
        return userRole;
    }

    public int getUserSex() {
        return userSex;
    }

    public int getUserState() {
        return userState;
    }

    public String getUserTrueName() {
        return userTrueName;
    }

    public String getUserbgimg() {
        return userbgimg;
    }

    public String getUserborn() {
        return userborn;
    }

    public int getUserid() {
        return userid;
    }

    public int getWafer() {
        return Wafer;
    }



    public int getZb_level() {
        return zb_level;
    }




    public void setAgreementID(int agreementID) {
        this.agreementID = agreementID;
    }



    /**
     * The parameter differs from the field only in case, so no "this." is needed to tell them
     * apart. The same holds for the other capitalised fields below.
     */
    public void setBaseLevel(int baseLevel) {
        BaseLevel = baseLevel;
    }

    public void setCavalry(int cavalry) {
        Cavalry = cavalry;
    }

    public void setChengzhuID(int chengzhuID) {
        this.chengzhuID = chengzhuID;
    }

    public void setConsumptionLevel(int consumptionLevel) {
        this.consumptionLevel = consumptionLevel;
    }

    public void setCrystal(long crystal) {
        Crystal = crystal;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }

    public void setFans(int fans) {
        Fans = fans;
    }

    public void setFollow(String follow) {
        Follow = follow;
    }

    public void setGetWafer(long getWafer) {
        GetWafer = getWafer;
    }

    public void setGiveCrystal(int giveCrystal) {
        GiveCrystal = giveCrystal;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIs1V1(int is1V1) {
        Is1V1 = is1V1;
    }

    public void setIsHeFriend(int isHeFriend) {
        IsHeFriend = isHeFriend;
    }

    public void setIsMyFriend(long isMyFriend) {
        IsMyFriend = isMyFriend;
    }

    public void setLiveRoomInfo(AnchorInfo liveRoomInfo) {
        this.liveRoomInfo = liveRoomInfo;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRealName1(RealName1Bean realName1) {
        this.realName1 = realName1;
    }

    public void setRecharge(int recharge) {
        Recharge = recharge;
    }

    public void setRoomId(int roomId) {
        RoomId = roomId;
    }

    public void setRoomName(String roomName) {
        RoomName = roomName;
    }

    public void setSharedNum(int sharedNum) {
        this.sharedNum = sharedNum;
    }

    public void setUserLocation(String userLocation) {
        this.userLocation = userLocation;
    }

    public void setUserRegister(long userRegister) {
        this.userRegister = userRegister;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public void setUserState(int userState) {
        this.userState = userState;
    }

    public void setUserTrueName(String userTrueName) {
        this.userTrueName = userTrueName;
    }

    public void setUserbgimg(String userbgimg) {
        this.userbgimg = userbgimg;
    }

    public void setUserborn(String userborn) {
        this.userborn = userborn;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setWafer(int wafer) {
        Wafer = wafer;
    }



    public void setZb_level(int zb_level) {
        this.zb_level = zb_level;
    }






    /**
     * An inner, non-static class: each instance keeps a hidden reference to the UserDetailInfo
     * that created it. It can only be built through an enclosing instance (outer.new
     * RealName1Bean()), and serializing it also serializes that enclosing object. All nine fields
     * are strings with plain accessors and no checks.
     */
    public class RealName1Bean implements Serializable {

        public String id__;
        public String phoneNum;
        public String realID;
        public String realName_;
        public String UidEquesToRequestuid;
        public String hasRow__;
        public String idx__;
        public String queryStr__;
        public String realPeople;

        public String getHasRow__() {
            return hasRow__;
        }

        public String getId__() {
            return id__;
        }

        public String getIdx__() {
            return idx__;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public String getQueryStr__() {
            return queryStr__;
        }

        public String getRealID() {
            return realID;
        }

        public String getRealName_() {
            return realName_;
        }

        public String getRealPeople() {
            return realPeople;
        }

        public String getUidEquesToRequestuid() {
            return UidEquesToRequestuid;
        }

        public void setHasRow__(String hasRow__) {
            this.hasRow__ = hasRow__;
        }

        public void setId__(String id__) {
            this.id__ = id__;
        }

        public void setIdx__(String idx__) {
            this.idx__ = idx__;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public void setQueryStr__(String queryStr__) {
            this.queryStr__ = queryStr__;
        }

        public void setRealID(String realID) {
            this.realID = realID;
        }

        public void setRealName_(String realName_) {
            this.realName_ = realName_;
        }

        public void setRealPeople(String realPeople) {
            this.realPeople = realPeople;
        }

        public void setUidEquesToRequestuid(String uidEquesToRequestuid) {
            UidEquesToRequestuid = uidEquesToRequestuid;
        }

    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without a dereference. A
        // subclass instance with a matching userid is accepted.
        if (!(obj instanceof UserDetailInfo)) {
            return false;
        }
        UserDetailInfo userInfo = (UserDetailInfo) obj;
        // Compares only userid: two objects with userid 42 are equal even if nickName or any level
        // differs.
        return userInfo.getUserid() == userid ? true : false;
    }

    @Override
    public int hashCode() {
        // Returns userid itself, so objects that are equal by userid always share a hash; userid
        // 42 hashes to 42. Changing userid while the object sits in a HashSet or HashMap leaves it
        // under its old bucket.
        return userid;
    }


    @Override
    public String toString() {
        // Prints only userid and nickName: userid 7 with nickName "abc" gives
        // UserDetailInfo{userid=7, nickName='abc'}. A null nickName prints as 'null' inside the
        // quotes.
        return "UserDetailInfo{" +
                "userid=" + userid +
                ", nickName='" + nickName + '\'' +
                '}';
    }
}
