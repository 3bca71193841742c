/*
 * Plain user summary; unset id is -1 and nickname empty.
 */
package entity;

public class SimpleUserInfo {
    public int userId = -1;
    public String nickName = "";
    public String headUrl;
    public int userLevel;   //用户等级
    public int spendLevel;
    public int isHide;
}
