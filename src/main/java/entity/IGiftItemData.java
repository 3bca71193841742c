/*
 * Common contract for gift-send records, letting display code read and set sender, receiver, gift
 * index and count, and check the hidden-sender flag, whichever record type holds them.
 */
package entity;

public interface IGiftItemData {
	String getFromUserHead();
	int getFromUserId();
	String getFromUserName();
	public int getGiftIdx();
	public int getGiftNum();
	int getToUserId();
	String getToUserName();
	public boolean isHideUser();	
	public void setFromUserId(int vuserid);
	public void setFromUserName(String vuserName);
	public void setGiftIdx(int vgiftIndex);
	public void setGiftNum(int vnum);
	public void setToUserId(int vuserID);
	public void setToUserName(String vuserName);	
}
