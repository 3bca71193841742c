/*
 * Holds the current live room's state in static fields shared across the app. initParams fills
 * them when a room is entered, and other code reads them directly. Fields that initParams does not
 * touch, such as isSecret, anchorList, roomIsOpen and isAnchorAttention, keep whatever value was
 * last assigned.
 */
package store;

import app.util.UrlUtil;
import entity.AnchorInfo;

import java.util.List;

/**
 * 直播间配置类
 */
public class RoomConfig {
    public static int  anchorId;          //主播id
    public static AnchorInfo liveInfo;    //主播信息
    public static String anchorNick;      //主播昵称
    public static String anchorImage;     //主播头像
    public static int  roomId;            //房间号
    public static boolean isAnchor;       //是否是主播
    public static boolean isMirror=true;//默认镜像
    public static boolean isSecret;       //是否是私密房间
    public static long    onlineCount;    //当前直播人数
    public static long    dayOnlineCount; //当天累计直播人数
    public static long    enterRoomTime;  //进入房间的时间
    public static boolean isCameraFront=true;//是否是前置摄像头
    public static List<AnchorInfo> anchorList;//轮播列表
    public static boolean roomIsOpen;//房间是否开启
    public static boolean isAnchorAttention;//用户是否关注主播

    /**
     * Copies the anchor's id, nickname, room number and counters from liveInfo and stamps
     * enterRoomTime in epoch milliseconds. A null liveInfo throws only after isAnchor has already
     * been overwritten.
     */
    public static void initParams(boolean isAnchor,AnchorInfo liveInfo){
        RoomConfig.isAnchor =isAnchor;
        RoomConfig.anchorId =liveInfo.Userid;
        RoomConfig.anchorNick =liveInfo.Nickname;
        RoomConfig.anchorImage = UrlUtil.withHttps(liveInfo.Headimg);
        RoomConfig.liveInfo =liveInfo;
        RoomConfig.roomId =liveInfo.Roomid;
        RoomConfig.onlineCount =liveInfo.Lrcurrent;
        RoomConfig.dayOnlineCount = liveInfo.Lovenum;
        RoomConfig.enterRoomTime = System.currentTimeMillis();

    }

}
