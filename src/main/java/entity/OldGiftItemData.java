/*
 * Alternative gift-send record behind IGiftItemData, with private fields and most levels and flags
 * kept as text. Sender and receiver names are decoded lazily from CryptoUtil form in the same way
 * as in GiftItemData, with the length fields marking when a name is already decoded. The sender
 * counts as hidden when nHide is the text "1" or the sender id is not positive. Both name setters
 * have empty bodies, so names cannot be changed through the interface.
 */
package entity;

import java.nio.charset.StandardCharsets;

import app.common.CryptoUtil;

import app.util.UrlUtil;

public class OldGiftItemData implements IGiftItemData {
	private int itemidx;
	private String TUserName;
	private String FUserName;
	private String nFUserLevel;
	private String nTUserLevel;
	private int nFIdx;
	private int nTIdx;
	private String szFHead;
	private String szTHead;
	private String nHide;
	private String nTLevel;
	private String nFLevel;
	private int itemnum;
	private String roomidx;
	private String roomName;
	/**
	 * Both length fields start at 0, so a null or empty name is returned without decoding.
	 */
	public int fromNameLength;
	public int toNameLength;
	
	@Override
	public String getFromUserHead() {
		return UrlUtil.withHttps(szFHead);
		
	}
	@Override
	public int getFromUserId() {
		return nFIdx;
	}
	@Override
	public String getFromUserName() {
		if (isHideUser()) {
			// As in GiftItemData, the placeholder overwrites the stored name for good.
			return FUserName = "神秘人";
		}
		if (fromNameLength ==  ObjToStringUtil.nullToStr(FUserName).length()) {
			return FUserName;
		}
		FUserName = new String(CryptoUtil.decodeString(FUserName),StandardCharsets.UTF_8);
		fromNameLength =  ObjToStringUtil.nullToStr(FUserName).length();
		return FUserName;
	}
	@Override
	public int getGiftIdx() {
		return itemidx;
	}
	@Override
	public int getGiftNum() {
		return itemnum;
	}
	public String getSzFHead() {
		return szFHead;
	}
	@Override
	public int getToUserId() {
		return nTIdx;
	}
	@Override
	public String getToUserName() {
		if(toNameLength ==  ObjToStringUtil.nullToStr(TUserName).length()){
			return TUserName;
		}
		TUserName = new String(CryptoUtil.decodeString(TUserName),StandardCharsets.UTF_8);
		toNameLength =  ObjToStringUtil.nullToStr(TUserName).length();
		return TUserName;
	}
	@Override
	public boolean isHideUser() {
		// Either condition hides the sender. For example, nHide "0" with id 0 still hides the
		// sender, and so does nHide "1" with id 500.
		return "1".equals(nHide)||getFromUserId() <= 0;
	}
	@Override
	public void setFromUserId(int vuserid) {
		this.nFIdx = vuserid;
		
	}
	@Override
	public void setFromUserName(String vuserName) {
	}
	@Override
	public void setGiftIdx(int vgiftIndex) {
		this.itemidx = vgiftIndex;
		
	}
	@Override
	public void setGiftNum(int vnum) {
		this.itemnum = vnum;
		
	}
	public void setSzFHead(String szFHead) {
		this.szFHead = szFHead;
		
	}
	@Override
	public void setToUserId(int vuserID) {
		this.nTIdx = vuserID;
		
	}
	@Override
	public void setToUserName(String vuserName) {
	}	
	
}
