// Stands in for Tencent LiteAV's TXLivePlayConfig (video player settings): nothing is played, so nothing is kept
package com.tencent.rtmp;

public class TXLivePlayConfig {
    public void setAutoAdjustCacheTime(boolean auto) {}

    public void setMinAutoAdjustCacheTime(float seconds) {}

    public void setMaxAutoAdjustCacheTime(float seconds) {}

    public void enableAEC(boolean enable) {}
}
