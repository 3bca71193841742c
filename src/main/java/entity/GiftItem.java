/*
 * Plain data holder for one gift in a catalogue. Nearly every field is a public String, so counts,
 * levels, flags and URLs stay as unparsed text and callers convert them where needed; only the
 * draw flag and the name list have other types.
 */
package entity;

import java.io.Serializable;
import java.util.List;

public class GiftItem{
	public String across;
	public String batch;
	public String bigpicname;
	public String BrushMobLevel;
	public String draw;
	public String EffectId;
	public String EffNum;
	public String GuradType;
	public String hotkey;
	public String index;
	public String Introduce;
	public String itemname;
	public String ItemMass;
	public String ItemMic;
	public String itemvalue;
	public String ItemType;
	public String areaid;
	public String kiss;
	public String kisstime;
	public String Level;
	public String locktime;
	public String luxurious;
	public String Luckypresent;
	public String maxSendNum;
	public String Mark;
	public String MaskPng;
	public String minSendNum;
	public String mobilepicname;
	public String picname;
	public String platform;
	public String platid;
	public String PhoneSortID;
	public String PhoneType;
	public String score;
	public String sort;
	public String sound;
	public String SvgaAudio;
	public String SvgaUrl;
	public String tip;
	public String toutiao;
	public String type;
	public String TypeDB;
	public String unitname;
	public String webp;
	public String wide;
	/**
	 * Starts false on every instance and nothing in this class sets it, so callers decide when a
	 * gift counts as a draw gift.
	 */
	public boolean isDrawGift = false;
	public String drawGift;
	public String LockLevel;
	/**
	 * Private and without an accessor here, so only reflection-based code can fill or read this
	 * list.
	 */
	private List<GiftNames> NameAll;
	/**
	 * Non-static inner class, so creating one needs an enclosing GiftItem instance; each entry
	 * pairs a numeric id with a name.
	 */
	public class GiftNames implements Serializable
	{
		private static final long serialVersionUID = 2389402015402216111L;
		public int id;
		public String name;
	}
}
