/*
 * Plays a remote live stream with Tencent's TXLivePlayer into a TXCloudVideoView. The URL may
 * arrive before or after the view exists: setPushUrl stores it and starts playback only once
 * initView has set playerReady, and initView starts any URL already stored. PlayerEventListener
 * marks playback as started and reapplies a pending mute, because setMute only reaches the player
 * after that. close, run from onDestroyView, stops the player and drops it.
 */
package ui.live;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.huankuai.live.R;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.common.Logger;

public class LivePlayerFragment extends BaseVideoFragment {
    /**
     * Notified by PlayerEventListener on its error events; cleared in close.
     */
    PlayErrorListener playErrorListener;
    /**
     * Set true by PlayerEventListener on event 2004. Until then, setMute only records the request.
     */
    boolean playing = false;
    /**
     * Remembers the requested mute so PlayerEventListener can apply it once playback starts.
     */
    boolean muted = false;
    private TXCloudVideoView videoView;
    private TXLivePlayer player;
    private String playUrl;
    /**
     * True once initView has created and configured the player. From then on, setPushUrl starts
     * playback right away instead of only storing the URL.
     */
    private boolean playerReady;
    private boolean shouldAutoPlay = true;
    private Drawable background;
    private int playType;
    private int playUserId;

    public LivePlayerFragment() {
    }

    public static LivePlayerFragment newInstance(int type, int userId) {
        LivePlayerFragment fragment = new LivePlayerFragment();
        Bundle args = new Bundle();
        args.putInt("PLAY_TYPE", type);
        args.putInt("PLAY_USER_ID", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) readArguments(getArguments());
    }

    protected void readArguments(Bundle bundle) {
        // Defaults are type 1 and user 0 when the keys are absent. startPlay later overwrites
        // playType from the URL.
        playType = bundle.getInt("PLAY_TYPE", 1);
        playUserId = bundle.getInt("PLAY_USER_ID", 0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_video_player;
    }

    @Override
    protected void initView(View rootView) {
        videoView = rootView.findViewById(R.id.video_tx_view);
        player = new TXLivePlayer(getActivity());
        player.setPlayerView(videoView);

        TXLivePlayConfig config = new TXLivePlayConfig();
        config.setAutoAdjustCacheTime(true);
        // Minimum and maximum are both 1, so automatic cache adjustment is pinned to a single
        // value.
        config.setMinAutoAdjustCacheTime(1);
        config.setMaxAutoAdjustCacheTime(1);
        config.enableAEC(true);
        player.setConfig(config);

        player.setRenderMode(0);
        player.setPlayListener(new PlayerEventListener(this));


        // Applies a background that was set before the view existed; setBackground covers calls
        // made afterwards.
        if (background != null) videoView.setBackground(background);
        playerReady = true;
        Logger.debug(tag, "onViewCreated");
        // Starts a URL that reached setPushUrl before the view existed.
        if (!TextUtils.isEmpty(playUrl)) startPlay();
    }

    private void startPlay() {
        // rtmp 地址用类型 0，其他用类型 1
        playType = playUrl.startsWith("rtmp") ? 0 : 1;
        Logger.debug(tag, "startShow 开始播放 url：" + playUrl);
        Logger.debug(tag, "startShow 开始播放 type：" + playType);
        if (player != null) {
            player.startPlay(playUrl, playType);
        }
    }

    public void setBackground(Drawable background) {
        this.background = background;
        if (videoView != null) videoView.setBackground(background);
    }

    //设置播放地址
    @Override
    public void setPushUrl(String url) {
        Logger.debug(tag, "startPlayer isInited：" + playerReady);
        Logger.debug(tag, "startPlayer playUrl1：" + url);
        // Skips a restart only when the player is already playing this same URL; the same URL
        // while stopped, or any new URL, plays again. url must not be null, since equals is called
        // on it.
        if (null != player && player.isPlaying() && url.equals(playUrl)) return;//url 地址改变时，可重新播放
        this.playUrl = url;
        // Before initView the URL is only stored, and initView starts it.
        if (playerReady) startPlay();

    }


    /**
     * 设置是否静音
     */
    public void setMute(boolean bMute) {
        Logger.debug(tag, "setMute");
        muted = bMute;
        // Before the start event only the flag changes; PlayerEventListener applies it later.
        if (playing && player != null) {
            player.setMute(bMute);
            Logger.debug(tag, "mPlayerManager setMute");
        }
    }

    //退出播放时，要关闭播放器，并停止播放
    @Override
    public void close() {
        Logger.debug(tag, "closeVideo");
        try {
            if (player != null) {
                player.stopPlay(true);
                videoView.onDestroy();
                // With the player null, later startPlay and setMute calls skip it, while
                // playerReady stays true.
                player = null;
            }
            if (playErrorListener != null) {
                playErrorListener = null;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    // A player pushes nothing; only the pusher side (BaseLiveFragment) pauses and resumes a push.
    @Override
    public void pausePush() {
    }

    @Override
    public void resumePush() {
    }

    /**
     * Receives a call when PlayerEventListener sees event 3005 or -2301.
     */
    public interface PlayErrorListener {
        void onPlayError();
    }
}
