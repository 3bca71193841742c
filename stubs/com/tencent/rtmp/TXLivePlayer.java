// Stands in for Tencent LiteAV's TXLivePlayer (video player): connects to nothing, reports PLAY_EVT_PLAY_BEGIN (2004) on the main thread
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    private static final int PLAY_EVT_PLAY_BEGIN = 2004;

    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private boolean playing;

    public TXLivePlayer(Context context) {}

    public void setPlayerView(TXCloudVideoView view) {}

    public void setConfig(TXLivePlayConfig config) {}

    public void setRenderMode(int mode) {}

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public int startPlay(String url, int type) {
        playing = true;
        // Only PLAY_EVT_PLAY_BEGIN is sent, and onNetStatus is never called. The real player also
        // reports connection, first-frame and network-status events.
        main.post(() -> {
            if (playing && listener != null) listener.onPlayEvent(PLAY_EVT_PLAY_BEGIN, new Bundle());
        });
        return 0;
    }

    public boolean isPlaying() { return playing; }

    public void setMute(boolean mute) {}

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        return 0;
    }
}
