/*
 * Room state holder whose user, admin, mic-queue, jury, guard and anchor collections are static,
 * so every RoomInfo instance reads and edits the same data. Users are kept twice, in a map keyed
 * by String.valueOf(userid) and in an ordered list, and anchors in a SparseArray keyed by id plus
 * a list; the add and delete methods update both sides together. The instance counters m_nUserNum
 * and m_nAdminNum are refreshed from map sizes after each change. The logged-in user and id come
 * from the "happy_user" preference store.
 */
package entity;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.EmptyUtil;
import app.common.Logger;

import store.BasePreUtils;

public class RoomInfo {   //房间参数类
    public boolean m_bAutoGetPhone;
    public boolean m_bBlockSysInfo;
    public boolean m_bCloseRoom;
    public boolean m_bAllowVirtualCamera;
    public boolean m_bBlockEnterRoomInfo;
    public boolean m_bBlockLeaveRoomInfo;
    public boolean m_bAutoGetPrivatePhone;
    public int m_nIsVipRoom;
    public boolean m_active_room;
    public int m_nActRoom;
    public String m_sRoomName;
    public String m_sRoomDes;
    public int m_nSysBroadcast;
    public String m_sRoomOwnerScreenName;  //房主昵称
    public int m_nClientID;  //客户端id
    public int m_nDepMasterId;
    public int m_nDepMasterId2;
    public int m_bIsNew;
    public boolean m_bIsDice;
    public int m_nRoomDiceByte;
    public int m_nRoomDiceNum;
    public int m_nRoomChatGroupSetUp;   //排麦参数
    public int m_nVideoType;   //视频类型
    public int m_nMirrorRoomIdx;
    public String m_sRoomPWD;
    public boolean m_bAllowColorWord;  //允许彩色字
    /**
     * Shared by all instances; addAnchor and deleteAnchor keep it and anchorList in step.
     */
    public static SparseArray<RoomAnchorInfo> anchorMap = new SparseArray<>();
    public static ArrayList<RoomAnchorInfo> anchorList = new ArrayList<>();

    public boolean m_nVisitorPrivate;  //游客用户私聊权限
    private String TAG = "com.example.RoomInfo";
    private static final String USER_PRE_NAME = "happy_user";
    private static String userId;

    /**
     * An empty stored JSON string yields a fresh UserDetailInfo, so callers never get null from
     * this path.
     */
    public static UserDetailInfo getUser() {
        String json = BasePreUtils.getString(USER_PRE_NAME, "userJson", "");
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, UserDetailInfo.class);
        } else {
            return new UserDetailInfo();
        }
    }

    /**
     * The first non-empty value read is cached in the static field, so later changes to the stored
     * "idx" are not seen; "-1" is returned when nothing is stored.
     */
    public static String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            userId = BasePreUtils.getString(USER_PRE_NAME, "idx", "-1");
        }
        return userId;
    }

    public static Map<String, UserDetailInfo> m_mapUserList = new HashMap();
    /**
     * 房间用户列表
     **/
    public static ArrayList<UserDetailInfo> m_userList = new ArrayList<UserDetailInfo>();
    public static Map<String, UserDetailInfo> m_mapAllAdmin = new HashMap();   //房间管理员列表

    public static ArrayList<UserDetailInfo> m_listMicList = new ArrayList<>();   //排麦列表
    public static Map<String, UserDetailInfo> m_mapJuryList = new HashMap<>();   //评审团列表
    public static List<GuardBeanSocket> guardList = new ArrayList<>();   //守护人的信息

    public int m_nUserNum;   //房间内人数
    public int m_nAdminNum;   //管理员个数
    /**
     * Rejects null and any id already present; the count is the map size after insertion.
     */
    public boolean AddAdmin(UserDetailInfo data) {
        try {
            if (data != null) {
                if (m_mapAllAdmin.get(String.valueOf(data.getUserid())) == null) {
                    m_mapAllAdmin.put(String.valueOf(data.getUserid()), data);
                    m_nAdminNum = m_mapAllAdmin.size();
                    return true;
                } else
                    return false;
            } else
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Checks list membership first, then the map key, so a user already in either is rejected.
     */
    public boolean AddRoomUser(UserDetailInfo data) {   //增加用户到房间
        if (EmptyUtil.isEmpty(data)) {
            return false;
        }
        if (m_userList.contains(data)) {
            return false;
        }
        Logger.log(TAG, "观众 添加用户" + data.getUserid());
        try {
            // These three fixed ids are never added to the room lists.
            if (TextUtils.equals(String.valueOf(data.getUserid()), "900221")
                    || TextUtils.equals(String.valueOf(data.getUserid()), "900222")
                    || TextUtils.equals(String.valueOf(data.getUserid()), "900223")) {
                return false;
            }
            if (m_mapUserList.get(String.valueOf(data.getUserid())) == null) {
                m_mapUserList.put(String.valueOf(data.getUserid()), data);
                m_userList.add(data);
                // Count mirrors the map, not the list, so it reflects distinct ids.
                m_nUserNum = m_mapUserList.size();
                return true;
            } else {
                Logger.e(TAG, "用户表要添加的用户已存在！");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Removes by object from the list and by id from the map; returns true even when neither held
     * the user.
     */
    public boolean DeleteUser(UserDetailInfo data) {
        if (data == null) {
            return false;
        }
        try {
            m_userList.remove(data);
            m_mapUserList.remove(String.valueOf(data.getUserid()));
            m_nUserNum = m_mapUserList.size();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A null argument throws on trim, is caught and returns false; the list entry is found through
     * the map before the map entry is removed, since reversing the order would make the lookup
     * return null.
     */
    public boolean DeleteUser(String userIdx) {
        try {
            if (TextUtils.isEmpty(userIdx.trim())) return false;
            m_userList.remove(getUser(userIdx.trim()));
            m_mapUserList.remove(userIdx.trim());
            m_nUserNum = m_mapUserList.size();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public UserDetailInfo getUser(String userIdx) {
        return m_mapUserList.get(userIdx);
    }

    public int getUserListSize() {
        return m_mapUserList.size();
    }

    /**
     * Returns true whether or not the id was present.
     */
    public boolean DeleteAdmin(String id) {
        try {
            m_mapAllAdmin.remove(id);
            m_nAdminNum = m_mapAllAdmin.size();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void SetName(String strName) {
        m_sRoomName = strName;
    }

    public Map<String, Object> AtUserList = new HashMap<>();  //@用户信息列表

    /**
     * Ids of zero or below and ids already in the map are ignored, keeping anchorList free of
     * duplicates.
     */
    public void addAnchor(RoomAnchorInfo data) {
        try {
            if (data == null || data.userIdx <= 0) {
                return;
            }
            if (anchorMap.get(data.userIdx) != null) {
                return;
            }
            anchorList.add(data);
            anchorMap.put(data.userIdx, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list entry is removed by the stored object, then the map key.
     */
    public void deleteAnchor(int userIdx) {   //删除一个主播
        if (anchorMap.get(userIdx) != null) {
            RoomAnchorInfo data = anchorMap.get(userIdx);
            anchorList.remove(data);
            anchorMap.delete(userIdx);
        }
    }

    public boolean hasAnchor(int userIdx) {
        return anchorMap.get(userIdx) != null;
    }


    /**
     * Linear scan returning the first matching entry's guard type, or -1 when the list is empty or
     * has no match.
     */
    public int getGuardLevel(int userIdx) {
        if (EmptyUtil.isEmpty(guardList)) {
            return -1;
        }
        for (int i = 0; i < guardList.size(); i++) {
            if (userIdx == guardList.get(i).nIdx) {
                return guardList.get(i).nGuardType;
            }
        }
        return -1;
    }

    /**
     * 设置房间描述
     *
     * @param str
     */
    public void setRoomDes(String str) {
        m_sRoomDes = str;
    }

    /**
     * 设置房主昵称
     *
     * @param strMaster
     */
    public void setRoomOwnerScreenName(String strMaster) {
        m_sRoomOwnerScreenName = strMaster;
    }

    public void setRoomPWD(String pwd) {
        m_sRoomPWD = pwd;
    }

    public String getRoomDes(String str) {
        m_sRoomDes = str;
        return m_sRoomDes;
    }

    /**
     * 房间信息
     *
     * @return
     */
    @Override
    public String toString() {
        // Lists only the boolean flags and VIP value, not names, counts or collections.
        return "RoomInfo[" + " m_bAutoGetPhone=" + m_bAutoGetPhone + "" + ", m_bBlockSysInfo=" + m_bBlockSysInfo + "" + ", m_bCloseRoom=" + m_bCloseRoom + "" + ", m_bAllowVirtualCamera=" + m_bAllowVirtualCamera + "" + ", m_bBlockEnterRoomInfo=" + m_bBlockEnterRoomInfo + "" + ", m_bBlockLeaveRoomInfo=" + m_bBlockLeaveRoomInfo + "" + ", m_bAutoGetPrivatePhone=" + m_bAutoGetPrivatePhone + "" + ", m_nIsVipRoom=" + m_nIsVipRoom + "" + " ]";
    }

    /**
     * Resets only instance fields; the static user, admin and anchor collections keep whatever
     * earlier instances stored.
     */
    public RoomInfo() {

        m_sRoomName = null;
        m_sRoomDes = null;
        m_sRoomPWD = null;
        m_sRoomOwnerScreenName = null;
        m_nIsVipRoom = 0;
        m_nUserNum = 0;
        m_nAdminNum = 0;
    }

}
