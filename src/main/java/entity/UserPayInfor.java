/*
 * Holds one payment entry as serializable public fields. Every number starts at 0 and every string
 * starts empty, so an untouched instance has no null strings. Accessors cover only some fields,
 * and toString lists all fields except id, mode, isClick and desc.
 */
package entity;

import java.io.Serializable;

public class UserPayInfor implements Serializable {
	/**
	 * A fixed version id, so stored or sent serialized forms still match after compatible edits to
	 * the class.
	 */
	private static final long serialVersionUID = 3292905204813749369L;
	public int id = 0;
	public int amount = 0;
	public int cash = 0;
	public int type = 0;
	public int mode = 0;
	public int paytype = 0;
	public int vvtext = 0;
	public String subject = "";
	public boolean isClick;
	public String urlparam = "";
	public String desc = "";


	public UserPayInfor() {

	}

	public int getAmount() {
		return amount;
	}

	public int getPaytype() {
		return paytype;
	}

	public String getSubject() {
		return subject;
	}

	public int getType() {
		return type;
	}

	public String getUrlparam() {
		return urlparam;
	}

	public int getVvtext() {
		return vvtext;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrlparam(String urlparam) {
		this.urlparam = urlparam;
	}

	public void setVvtext(int vvtext) {
		this.vvtext = vvtext;
	}

	@Override
	public String toString() {
		return "UserPayInfor [amount=" + amount + ", cash=" + cash + ", type=" + type + ", paytype=" + paytype + ", vvtext=" + vvtext + ", subject=" + subject + ",  urlparam=" + urlparam
				+ "]";
	}
}
