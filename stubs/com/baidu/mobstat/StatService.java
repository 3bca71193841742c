// Stands in for Baidu Mobile Stat's StatService (analytics): records and sends nothing
package com.baidu.mobstat;

import android.content.Context;

/**
 * App key, channel and consent settings are all ignored, unlike Baidu's.
 */
public class StatService {
    public static void setAppKey(String appKey) {}
    public static void setAppChannel(Context context, String channel, boolean withCache) {}
    public static void enableDeviceMac(Context context, boolean enable) {}
    public static void setAuthorizedState(Context context, boolean authorized) {}
    public static void setOn(Context context, int exceptionType) {}
    public static void start(Context context) {}
    public static void onEvent(Context context, String eventId, String label) {}
}
