/*
 * Holds one chat message as public fields: sender, receiver, colours, font flags, content and a
 * formatted time. Most string fields start as "" rather than null; livehome is the exception and
 * starts as null. Pk starts as the string "0", and managerReply starts as true. The two
 * constructors fill the same subset of fields and format a long time value into sTime; only the
 * second one also sets unReadCnt.
 */
package entity;

import app.common.AppUtils;

/**
 * Inherits bulletType from Bullet and never changes it, so it stays 0 unless a caller sets it.
 */
public class ChatFont extends Bullet {
    public int nSeal = 0;
    public int nLevel = 0;
    public String sToUser = "";
    public String sFromUser = "";
    public String sFacePath = "";
    /**
     * These ints have no initializer, so they read 0 until assigned.
     */
    public int fromUserLevel;
    public int isHidden;
    public String livehome;
    public boolean bIsBold = false;
    public boolean bIsItalics = false;
    public boolean bIsUnderLine = false;
    public int color = 0;
    public String sBehavior = "";
    public int colorFromUser = 0;
    public int colorToUser = 0;
    public String sFontType = "";
    public int nFontSize = 0;
    public int nMessageType = 0;
    public int nIsPrivateMessage = 0;
    public String sTime = "";
    public String Pk = "0";
    public String sFlashPath = "";
    public String sChatContent = "";
    public String sRealRobot = "";
    public int nIsMobileLittleHorn;
    public int receiverLevel = 0;
    public boolean managerReply = true;
    public int roomidx = 0;         //发送消息房间号
    public int fromSex = 0;         //发送消息者性别
    public int cid = 0;             //发私信cid
    public int currentHostID;       //获取当前房间主播ID
    public int unReadCnt = 0;       //未读消息个数
    public int cityOwner;           //当前主播称谓


    /**
     * Leaves every field at its initializer, so sTime stays "" until set.
     */
    public ChatFont() {
    }

    public ChatFont(int cid, int colorFromUser, int colorToUser, String sFromUser, int fromSex,
                    int roomidx, int nMessageType, String sChatContent, long time) {
        this.cid = cid;
        this.colorFromUser = colorFromUser;
        this.colorToUser = colorToUser;
        this.sFromUser = sFromUser;
        this.fromSex = fromSex;
        this.roomidx = roomidx;
        this.nMessageType = nMessageType;
        this.sChatContent = sChatContent;
        // sTime is stored as already-formatted text in "yyyy-MM-dd HH:mm:ss" form. Later code
        // reads the string, not the original long value.
        this.sTime = AppUtils.formatTime(time, "yyyy-MM-dd HH:mm:ss");
    }

    public ChatFont(int cid, int colorFromUser, int colorToUser, String sFromUser, int fromSex,
                    int roomidx, int nMessageType, String sChatContent, long time, int unReadCnt) {
        this.cid = cid;
        this.colorFromUser = colorFromUser;
        this.colorToUser = colorToUser;
        this.sFromUser = sFromUser;
        this.fromSex = fromSex;
        this.roomidx = roomidx;
        this.nMessageType = nMessageType;
        this.sChatContent = sChatContent;
        this.sTime = AppUtils.formatTime(time, "yyyy-MM-dd HH:mm:ss");
        this.unReadCnt = unReadCnt;
    }

    public int getColorFromUser() {
        return colorFromUser;
    }

    public int getColorToUser() {
        return colorToUser;
    }

    public String getsChatContent() {
        return sChatContent;
    }

    public String getsTime() {
        return sTime;
    }

    public void setColorFromUser(int colorFromUser) {
        this.colorFromUser = colorFromUser;
    }

    public void setColorToUser(int colorToUser) {
        this.colorToUser = colorToUser;
    }

    public void setsChatContent(String sChatContent) {
        this.sChatContent = sChatContent;
    }

    public void setsTime(String sTime) {
        this.sTime = sTime;
    }
}
