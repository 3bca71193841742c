/*
 * Broadcasts the camera through a LiveClient with live beauty settings. initView creates,
 * configures and starts the client, applies stored beauty values 200 ms later and marks it ready.
 * A URL from setPushUrl, given before or after that, goes through startPushing, which parks it in
 * RTMPDeliver.defaultUrl; 200 ms later StartPushRunnable hands it to the client and sets pushing.
 * pausePush and resumePush act only once pushing is set. onStart resyncs camera facing and
 * mirroring with RoomConfig, and PushStatusListener plus the periodic checker report connection
 * and frame-rate state.
 */
package ui.live;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huankuai.live.R;
import com.zalveren.deliver.RTMPDeliver;
import com.zalveren.livertmpclient.LiveClient;

import org.greenrobot.eventbus.EventBus;

import event.BaseEvent;
import event.MainEvent;

import socket.MainSocketCenter;

import app.common.EmptyUtil;
import app.common.Logger;

import lib.video.beauty.effect.config.BeautyParams;

import store.MyInfo;
import store.ProtocolDef;
import store.RoomConfig;

import ui.beauty.STBeautyUtils;
import ui.global.AppConfig;

public class LivePushFragment extends BaseLiveFragment {
    /**
     * Also used by PushStatusListener to post toasts; close dereferences it without a null check.
     */
    FrameLayout pushContainer = null;
    /**
     * Package-visible so StartPushRunnable and PushStatusListener can reach it; null before
     * initView and after close.
     */
    LiveClient pusher = null;
    /**
     * Set true only by StartPushRunnable once the client has a server URL, and set false by close.
     */
    boolean pushing = false;
    /**
     * True from the end of initView onward; close does not reset it.
     */
    private boolean pushReady;
    private String pushUrl;

    private String defaultFilter = "none";
    /**
     * Camera facing last applied; onStart compares it with RoomConfig.isCameraFront to decide
     * whether to switch.
     */
    private boolean lastCameraFront = true;
    /**
     * Mirror setting last applied; onStart compares it with RoomConfig.isMirror.
     */
    private boolean lastMirror = true;


    /**
     * Sends every stored beauty value to the client in one pass, using the same setter for each
     * value as the matching selection override below; e.g. the color level goes to setFaceSlim.
     */
    private void applyBeautyParams() {
        if (pusher == null) {
            return;
        }
        Logger.info(tag, "setBeautyParams " + beautyAdapter.mFaceBeautyColorLevel);
        pusher.setFaceSlim(beautyAdapter.mFaceBeautyColorLevel);
        pusher.setEffectParam(BeautyParams.EFFECT_PARAMS[8], beautyAdapter.mFaceBeautyDrynessLevel);
        pusher.setSharpness(beautyAdapter.mFaceBeautyEnlargeEye);//大眼
        pusher.setSkinTone(beautyAdapter.mFaceBeautyCheekThin);//瘦脸
        pusher.setBrightness(beautyAdapter.mFaceBeautyRedLevel);
        pusher.setBeautyLevel(beautyAdapter.mFaceBeautyBlurLevel);//磨皮
        pusher.setEffectParam(BeautyParams.EFFECT_PARAMS[9], 0.6f);
        // mFaceFilterName holds the decimal position written by onFilterSelected, and a
        // non-numeric value would throw NumberFormatException here.
        pusher.setFilterPath(STBeautyUtils.findByPosition(context, Integer.parseInt(beautyAdapter.getBeautyInfo().mFaceFilterName)));//滤镜
    }

    @Override
    public void setPushing(boolean isMirror) {
        // Without a client the request is dropped and lastMirror is left unchanged, so onStart's
        // comparison can retry it.
        if (pusher != null) {
            lastMirror = isMirror;
            pusher.setMirror(isMirror);
        }
    }

    /**
     * 检查推流服务状态
     */
    @Override
    protected void checkPushState() {
        Logger.debug(tag, "====== 2222222 ");
        if (RoomConfig.roomIsOpen) {
            Logger.debug(tag, "====== 33333 ");
            int video_count = pusher.getCurrentFps();
            Logger.debug(tag, "====== fps:  " + video_count);
            // The event carries true only above 5 frames per second; e.g. 12 fps sends true and
            // exactly 5 fps sends false.
            MainEvent event = new MainEvent(BaseEvent.ACTION_SEND, ProtocolDef.AV_CHECK_PUSH_STATE, video_count > 5);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onPushStateChanged(boolean isCameraFront) {
        // Audio is unmuted (setAudioMute(false)) only when switching to the front camera;
        // switching to the back camera leaves mute unchanged.
        if (isCameraFront) {
            setAudioMute(!isCameraFront);
        }
        lastCameraFront = isCameraFront;

        if (pusher != null) {
            // switchCamera takes no side argument, which is why onStart only calls this when
            // RoomConfig differs from lastCameraFront.
            pusher.switchCamera();
        }
    }

    public void setAudioMute(boolean value) {
        if (pusher != null) {
            pusher.setMuted(value);
        }
    }

    /**
     * Each override lets the base class record the value, then applies it live if a client exists;
     * without a client, applyBeautyParams picks up the stored value after initView.
     */
    @Override
    public void onBlurLevelSelected(float roughLevel, int roughPos) {
        super.onBlurLevelSelected(roughLevel, roughPos);
        if (pusher != null) {
            pusher.setBeautyLevel(roughLevel);
        }
    }

    @Override
    public void onCheekThinSelected(float cheekLevel, int cheekPos) {
        super.onCheekThinSelected(cheekLevel, cheekPos);
        if (pusher != null) {
            pusher.setSkinTone(cheekLevel);
        }
    }

    @Override
    public void onColorLevelSelected(float colorLevel, int colorPos) {
        super.onColorLevelSelected(colorLevel, colorPos);
        if (pusher != null) {
            pusher.setFaceSlim(colorLevel);
        }
    }

    @Override
    public void onDrynessSelected(float drynessLevel, int dryLevel_pos) {
        super.onDrynessSelected(drynessLevel, dryLevel_pos);
        if (pusher != null) {
            // Reads the level back from beautyAdapter, where super has just stored drynessLevel.
            pusher.setEffectParam(BeautyParams.EFFECT_PARAMS[8], beautyAdapter.mFaceBeautyDrynessLevel);
        }
    }

    @Override
    public void onEnlargeEyeSelected(float eyeLevel, int eyePos) {
        super.onEnlargeEyeSelected(eyeLevel, eyePos);
        if (pusher != null) {

            pusher.setSharpness(eyeLevel);
        }
    }

    @Override
    public void onFilterSelected(String filter, int position) {
        super.onFilterSelected(filter, position);
        if (pusher != null) {
            // Passes the filter string as given, whereas applyBeautyParams resolves a path from
            // the stored position through STBeautyUtils.
            pusher.setFilterPath(filter);
        }
    }

    @Override
    public void onRedLevelSelected(float redLevel, int redPos) {
        super.onRedLevelSelected(redLevel, redPos);
        if (pusher != null) {
            pusher.setBrightness(redLevel);
        }
    }

    @Override
    public void close() {
        pushing = false;
        if (pusher != null) {
            // The client is paused and released only if initView completed; either way it is
            // dropped and the state check stopped.
            if (pushReady) {
                pusher.pause();
                pusher.release();
            }
            pusher = null;
            //停止直播状态的检测
            stopPushStateCheck();
        }
        // Runs without a null check, so close needs initView to have set pushContainer.
        pushContainer.removeAllViews();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.live_fragment;
    }

    @Override
    protected void initView(View rootView) {
        pushContainer = rootView.findViewById(R.id.live_root);
        // A client is created and started on every view creation. Its config uses the current user
        // id, the socket server address and the channel id.
        pusher = new LiveClient(getActivity(), pushContainer, 540, 960, 800, 15);

        pusher.setConfig(MyInfo.get().userid, MainSocketCenter.get().getServerIp(), null, 0, String.valueOf(AppConfig.channelId));
        pusher.setListener(new PushStatusListener(this));
        pusher.start();

        // Stored beauty values reach the client 200 ms after start; later selections reach it
        // through the overrides.
        pushContainer.postDelayed(() -> applyBeautyParams(), 200);
        pushReady = true;
        Logger.info(tag, "onViewCreated pushUrl: " + pushUrl);
        // Starts a URL set before the view existed; setPushUrl handles URLs set later.
        if (pushUrl != null) {
            startPushing();
        }

    }


    @Override
    public void onStart() {
        // The delayed check runs 500 ms after every start, so it also resyncs after the fragment
        // returns from the background.
        super.onStart();
        //宽或高为0的推流视图重置为铺满，并同步摄像头方向和镜像设置
        pushContainer.postDelayed(() -> {
            View s;
            if (pushContainer.getChildCount() > 0) {
                // Assumes the container's first child is a ViewGroup; its own first child is the
                // view whose size is checked.
                s = ((ViewGroup) pushContainer.getChildAt(0)).getChildAt(0);
                if (s != null) {

                    if (s.getWidth() == 0 || s.getHeight() == 0) {
                        ViewGroup.LayoutParams lp = s.getLayoutParams();
                        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        s.setLayoutParams(lp);
                    }
                }
                // e.g. lastCameraFront true and RoomConfig on the back camera: lastMirror becomes
                // true, onPushStateChanged(false) switches the camera, then if RoomConfig.isMirror
                // is false, setPushing(false) runs.
                if (lastCameraFront != RoomConfig.isCameraFront) {
                    if (lastCameraFront) {
                        lastMirror = true;
                    } else {
                        lastMirror = false;
                    }
                    onPushStateChanged(RoomConfig.isCameraFront);
                }
                if (lastMirror != RoomConfig.isMirror) {
                    setPushing(RoomConfig.isMirror);
                }
            }
        }, 500);

    }

    private void startPushing() {
        Logger.info(tag, "startLive");
        // The URL travels through the static RTMPDeliver.defaultUrl, which StartPushRunnable reads
        // 200 ms later; a second call within that window replaces the URL that both runnables use.
        RTMPDeliver.defaultUrl = pushUrl;
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new StartPushRunnable(this), 200);
    }

    /**
     * 暂停状态: 如主播切到后台
     */
    @Override
    public void pausePush() {
        // Before StartPushRunnable has run, pushing is false and the pause is skipped; the same
        // holds for resume.
        if (pushReady && pushing) {
            if (pusher != null) {
                pusher.pause();
            }
        }
    }

    /**
     * 恢复推流: 如主播切回前台
     */
    @Override
    public void resumePush() {
        if (pushReady && pushing) {
            if (pusher != null) {
                pusher.resume();
            }
        }
    }

    /**
     * 设置推流地址
     */
    @Override
    public void setPushUrl(String url) {
        // url is compared before trimming, so a padded copy of the stored URL counts as new. A
        // null url passes this check and then fails at trim.
        if (EmptyUtil.isNotEmpty(url) && url.equals(pushUrl)) {
            return;
        }
        Logger.info(tag, "start liveUrl：" + url);
        pushUrl = url.trim();
        if (pushReady) {
            startPushing();
        }
    }

}
