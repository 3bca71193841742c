package entity;

import java.io.Serializable;

/**
 * One anchor and the live room they run, as the anchor lists, recent-look list and the user detail
 * ("liveRoomInfo") send it. Gson and fastjson fill the public fields by these JSON names.
 */
public class AnchorInfo implements Serializable {
    public int Userid;
    public String Nickname;
    public String Headimg;
    public int Roomid;
    public String RoomName;
    /**
     * Viewers now and the day's total, copied into RoomConfig when the room opens.
     */
    public long Lrcurrent;
    public long Lovenum;
    public String Lrfronecover;
    public String Lrlocation;
    public int Baselevel;
    /**
     * Tag image URL shown on the hall card; null or empty shows none.
     */
    public String recomm;
    /**
     * The anchor counts as live when IsOnline is 1 or recent_broadcasting is "1".
     */
    public int IsOnline;
    public String recent_broadcasting;
    /**
     * Push URL for the anchor's own stream, and the pull URL viewers play.
     */
    public String UpRtmpUrl;
    public String RDownRtmpUrl;
}
