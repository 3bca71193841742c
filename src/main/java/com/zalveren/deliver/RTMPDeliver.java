/*
 * Thin wrapper over native RTMP connect, send and close calls; the static block loads their
 * libraries when the class initializes.
 */
package com.zalveren.deliver;

public class RTMPDeliver {

	private static int instanceCount = 0;

	public static String defaultUrl = "rtmp://push.live.example/live/123456789";

	static {
		System.loadLibrary("rtmp");
		System.loadLibrary("live");
	}

	private static native int rtmpConnect(int index, String url);

	private static native int rtmpSend(int index, byte[] datas, int type, int timestamp);

	private static native void rtmpClose(int index);

	public RTMPDeliver() {
		// The count is static, so constructing another instance changes the index that every
		// instance's connect and send pass to native code.
		instanceCount += 1;
	}

	public int getInstanceCount() {
		return instanceCount;
	}

	public int connect(String url) {
		return rtmpConnect(instanceCount,url);
	}

	public int sendData(byte[] datas, int type, int timestamp) {
		return rtmpSend(instanceCount, datas, type, timestamp);
	}
	
	public void close(int index) {
		rtmpClose(index);
	}

}
