/*
 * Holds one gift-send event between two users and serves it through IGiftItemData. The socket
 * constructor copies sender, receiver, gift index and count from a native struct, then parses the
 * trailing JSON bytes into a display position. Names are kept encoded: the setters encode them
 * with CryptoUtil, and the name getters decode them lazily, using the cached length fields to tell
 * whether the current string is already decoded. A sender id of zero or below marks the sender as
 * hidden and replaces the sender's name with a fixed placeholder.
 */
package entity;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import app.common.CryptoUtil;

import app.util.UrlUtil;

import socket.Struct;

public class GiftItemData implements IGiftItemData {
	public int nItemIndex;	
	public int nFromID;	
	public int nFromLevel;	
	public String szFromName;
	public String szFHead;
	/**
	 * Length of the sender name after its last decode. While it equals the current name length,
	 * the getter treats the name as already decoded. It starts at 0, so a null or empty name
	 * counts as decoded.
	 */
	public int fromNameLength;
	public int toNameLength;

	public int nCurrentNum;

	public int nCountNum;
	public int nToID;
	public int nToLevel;
	public String szToName;
	public String szTHead;
	public int nSendNum;
	public int nJsonLen;
	public GiftArrayIndex ShowPos;
	public GiftItemData(){
		
	}
	public GiftItemData(Struct.AVMultiRoomDisplayItemMob orignObj,byte[] jsonData){
		nItemIndex = orignObj.nItemIndex;
		nFromID=orignObj.nFromID;
		nFromLevel=orignObj.nFromLevel;
		szFromName=new String(orignObj.szFromName);
		szFHead=new String(orignObj.szFHead);
		nToID=orignObj.nToID;
		nToLevel=orignObj.nToLevel;
		szToName=new String(orignObj.szToName);
		szTHead=new String(orignObj.szTHead);
		nSendNum=orignObj.nSendNum;
		nJsonLen=orignObj.nJsonLen;
		// The bytes become a String in the platform default charset. trim strips leading and
		// trailing characters at or below space, which includes NUL padding, before Gson reads the
		// text.
		ShowPos=new Gson().fromJson(new String(jsonData).trim(), GiftArrayIndex.class);
	}
	@Override
	public String getFromUserHead() {
		return UrlUtil.withHttps(szFHead);
	}
	@Override
	public int getFromUserId() {
		return nFromID;
	}
	@Override
	public String getFromUserName() {
		if (isHideUser()) {
			// Assigns the placeholder into the field, so the encoded original name is lost for
			// this instance.
			return szFromName = "神秘人";
		}
		// Example: a fresh object whose encoded name has length 12 still has fromNameLength 0, so
		// the name is decoded once and its new length cached. Later calls see matching lengths and
		// return the decoded string directly.
		if (fromNameLength ==  ObjToStringUtil.nullToStr(szFromName).length()) {
			return szFromName;
		}
		szFromName = new String(CryptoUtil.decodeString(szFromName),StandardCharsets.UTF_8);
		fromNameLength =  ObjToStringUtil.nullToStr(szFromName).length();
		return szFromName;
	}
	@Override
	public int getGiftIdx() {
		return nItemIndex;
	}
	@Override
	public int getGiftNum() {
		return nSendNum;
	}
	@Override
	public int getToUserId() {
		return nToID;
	}
	@Override
	public String getToUserName() {
		if(toNameLength ==  ObjToStringUtil.nullToStr(szToName).length()){
			return szToName;
		}
		szToName = new String(CryptoUtil.decodeString(szToName),StandardCharsets.UTF_8);
		toNameLength =  ObjToStringUtil.nullToStr(szToName).length();
		return szToName;
	}
	/**
	 * Starts at -1; no code in this class reads or writes it.
	 */
	public int guardLevel=-1;
	@Override
	public boolean isHideUser() {
		return nFromID <= 0 ;
	}
	@Override
	public void setFromUserId(int vuserid) {
		this.nFromID = vuserid;
	}
	@Override
	public void setFromUserName(String vuserName) {
		// Stores the encoded form but leaves fromNameLength as it was, so the next getFromUserName
		// compares lengths and normally decodes the name back.
		this.szFromName = new String(CryptoUtil.encodeString(vuserName),StandardCharsets.UTF_8);
	}
	@Override
	public void setGiftIdx(int vgiftIndex) {
		this.nItemIndex = vgiftIndex;
	}
	@Override
	public void setGiftNum(int vnum) {
		this.nSendNum = vnum;
	}
	public void setSzFHead(String szFHead) {
		this.szFHead = szFHead;
	}
	@Override
	public void setToUserId(int vuserID) {
		this.nToID = vuserID;
	}
	@Override
	public void setToUserName(String vuserName) {
		// Same as setFromUserName: the name is stored encoded, and toNameLength is left for
		// getToUserName to compare against.
		this.szToName = new String(CryptoUtil.encodeString(vuserName),StandardCharsets.UTF_8);
	}
	
	public String reserved;
	public int m_nFromPlatID;
	public int m_nToPlantFormID;
	
	public String m_sData;

	public String m_sMemo;
	public boolean tag;
	public String giftImg;
	public String giftName;
			
}
