/*
 * Manages the live video area. It picks a push fragment for the anchor or a player fragment for
 * viewers and swaps it into live_video. A blurred cover is shown behind the player: it is fetched
 * off the main thread through Glide, falls back to a raw resource, is scaled and center-cropped to
 * the static video size, then blurred into the container on the UI thread. The anchor's beauty and
 * settings dialogs bind to the current player, and VideoEvent 1537 opens the settings dialog.
 */
package room;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huankuai.live.R;

import event.VideoEvent;

import java.io.IOException;
import java.io.InputStream;

import app.common.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import room.view.RoomSetDialog;

import store.RoomConfig;

import tools.glide.BlurUtils;
import tools.glide.GlideHelper;

import ui.beauty.BeautyDialogFragment;
import ui.live.BaseLiveFragment;
import ui.live.BaseVideoFragment;
import ui.live.LivePlayerFragment;
import ui.live.LivePushFragment;
import ui.global.AppStatus;

public class RoomVideoPanel extends RoomEventHandler {
    /**
     * Target size for cover crops, shared statically by all instances.
     */
    public static int videoWidth = 360;
    public static int videoHeight = 640;
    private TextView pauseView;

    private BaseVideoFragment player;
    private Drawable coverDrawable = null;
    private BeautyDialogFragment beautyDialog;
    private RoomSetDialog setDialog;
    public RoomVideoPanel(FragmentActivity activity, ViewGroup container, FragmentManager fragmentManager) {
        super(activity, container, fragmentManager);
        initViews();
    }


    /**
     * Decodes at a quarter of each dimension (inSampleSize 4). The stream is always closed, and
     * close failures are only logged.
     */
    public static Bitmap loadRawBitmap(Context context, int drableRid) {
        InputStream localInputStream = context.getResources().openRawResource(drableRid);
        BitmapFactory.Options localOptions = new BitmapFactory.Options();
        localOptions.inJustDecodeBounds = false;
        localOptions.inSampleSize = 4;
        try {
            return BitmapFactory.decodeStream(localInputStream, null, localOptions);
        } finally {
            try {
                localInputStream.close();
            } catch (IOException e) {
                Logger.error(e);
            }
        }
    }

    public static Bitmap loadCoverBitmap(Context context, String coverUrl) {
        if (!coverUrl.startsWith("http")) {
            coverUrl = "http://" + coverUrl;
        }
        Bitmap coverBitmap;
        try {
            coverBitmap = GlideHelper.with(context)
                    .asBitmap()
                    .load(coverUrl)
                    .submit()
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
            //如果出现异常，设置默认封面图
            coverBitmap = null;
        }

        if (coverBitmap == null) {
            coverBitmap = loadRawBitmap(context, R.mipmap.action_room_bg);
        }
        return scaleAndCrop(coverBitmap);
    }

    public static Bitmap scaleAndCrop(Bitmap coverBitmap) {
        Matrix matrix = new Matrix();

        int bw = coverBitmap.getWidth();
        int bh = coverBitmap.getHeight();

        // Takes the larger of the two ratios so the scaled bitmap covers the target in both
        // directions, then crops the centre. Example: a 720x720 image gives ratios 640/720 and
        // 360/720. Scale 0.889 yields 640x640, so x=(640-360)/2=140 and y=0, keeping a 360x640
        // slice.
        float hor = videoHeight / (float) bh;
        float ver = videoWidth / (float) bw;
        float scale = hor > ver ? hor : ver;
        matrix.postScale(scale, scale);
        Bitmap bitmap = Bitmap.createBitmap(coverBitmap, 0, 0, bw, bh, matrix, true);
        int x = (bitmap.getWidth() - videoWidth) / 2;
        int y = (bitmap.getHeight() - videoHeight) / 2;
        return Bitmap.createBitmap(bitmap, x, y, videoWidth, videoHeight);
    }

    private void initViews() {
        // coverDrawable is still null during construction, so constructing the panel always starts
        // a cover load.
        if (coverDrawable == null) {loadCover();}
        pauseView = activity.findViewById(R.id.anchor_pause);
    }

    @Override
    public void onRelease() {
        closeVideo();
    }

    /**
     * Closes the player, removes it with an asynchronous commit and clears the reference.
     * Exceptions are logged rather than thrown.
     */
    public void closeVideo(){
        try {
            if (player != null) {
                Logger.debug(tag, "closeVideo");
                player.close();
                FragmentTransaction t = activity.getSupportFragmentManager().beginTransaction();
                t.remove(player);
                t.commit();
                player = null;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void loadCover(){
        // Lrfronecover is preferred over Headimg; with neither set, nothing is loaded. Any
        // exception is caught with no action, leaving coverDrawable null.
        AppStatus.executor.execute(() -> {
            try {
                String coverUrl = null;
                if (!TextUtils.isEmpty(RoomConfig.liveInfo.Lrfronecover)){
                    coverUrl = RoomConfig.liveInfo.Lrfronecover;
                }else if (!TextUtils.isEmpty(RoomConfig.liveInfo.Headimg)){
                    coverUrl=RoomConfig.liveInfo.Headimg;
                }
                if (!TextUtils.isEmpty(coverUrl)){
                    Bitmap coverBitmap = loadCoverBitmap(activity, coverUrl);
                    // The drawable is assigned on the UI thread, so a player created before this
                    // finishes gets no background.
                    activity.runOnUiThread(() -> {
                        coverDrawable = BlurUtils.blurInto(coverBitmap, container, activity);
                    });
                }
            } catch (Exception e) {
            }
        });
    }

    /**
     * Always replaces any current player. Viewers get the cover as background if it has loaded,
     * and they receive the pull URL right after the add transaction is committed. The anchor's
     * push URL is set later by startPushing.
     */
    public void startPlayback() {
        closeVideo();
        pauseView.setVisibility(View.GONE);
        if (RoomConfig.isAnchor) {
            player = new LivePushFragment();
        } else {
            player = LivePlayerFragment.newInstance(1, RoomConfig.anchorId);
            if (coverDrawable!=null) ((LivePlayerFragment)player).setBackground(coverDrawable);
        }

        FragmentTransaction t = activity.getSupportFragmentManager().beginTransaction();
        t.add(R.id.live_video, player, "video");
        t.commit();
        if (!RoomConfig.isAnchor){
            player.setPushUrl(RoomConfig.liveInfo.RDownRtmpUrl);
        }
    }

    public void showBeautyDialog(){
        if (RoomConfig.isAnchor && activity!=null){
            if (beautyDialog==null){
                beautyDialog = new BeautyDialogFragment();
            }
            // The dialog is created once and bound to the current player each time it is shown.
            beautyDialog.showDialog(fragmentManager, (BaseLiveFragment) player);
        }
    }

    public void showSetDialog(){
        if (RoomConfig.isAnchor && activity!=null){
            if (setDialog==null){
                setDialog = new RoomSetDialog(this);
            }
            // The listener is rebound to the current player on every show, since the player
            // changes with each startPlayback.
            setDialog.setListener((BaseLiveFragment) player);
            setDialog.show(fragmentManager,"set");
        }
    }

    /**
     * Creates the player first if none exists, then sets the upstream RTMP URL for the anchor
     * only.
     */
    public void startPushing(){
        if (player == null) {
            startPlayback();
        }
        if (RoomConfig.isAnchor){
            String rtmpPath = RoomConfig.liveInfo.UpRtmpUrl;
            player.setPushUrl(rtmpPath);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoEvent event){
        if (event==null)return;
        switch (event.action) {
            // Only action 1537 is handled; it opens the anchor settings dialog.
            case 1537:
                showSetDialog();
                break;
        }
    }
}
