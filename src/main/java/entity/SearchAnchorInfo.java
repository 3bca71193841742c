package entity;

/**
 * 搜索主播的信息
 */
public class SearchAnchorInfo {

    public String Headimg;  //图片url
    public int Baselevel;  //主播等级
    public int Userid;   //id
    public String Nickname;  //昵称
    public String Usertruename;
    public int Usersex;
    /**
     * Boxed, so it is null when the flag was never set.
     */
    public Boolean IsFollowed;   //是否已关注
    public int mob_level;
}
