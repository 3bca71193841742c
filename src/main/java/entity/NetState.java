/*
 * Mutable record of network connectivity: integer codes for Wi-Fi, mobile and no network sit
 * beside a public state field and two flags for a dropped or restored link.
 */
package entity;

public class NetState {
	public static final int WIFI = 1;
	public static final int MOBILE = 2;
	public static final int NONE = -1;		
	public int state;
	public boolean isNetInterrupt;
	public boolean isNetRecover;
	@Override
	public String toString() {
		return "NetState{state=" + state + ", isNetInterrupt=" + isNetInterrupt
				+ ", isNetRecover=" + isNetRecover + "}";
	}
}
