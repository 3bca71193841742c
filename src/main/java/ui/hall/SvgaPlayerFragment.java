/*
 * Plays an SVGA animation, personalised with two avatars and a name, alongside optional audio for
 * the SVGInfo it is given. Both setSvgInfo and initView call startSvga, which reports the start,
 * prepares audio, fetches the avatars and then decodes the animation through SvgaLoadCallback.
 * Decoding begins only once the view exists. Audio and animation meet through prepared and
 * startWhenPrepared, so sound begins when both are ready. The end of the animation or a load error
 * runs reset, which frees the player and reports stop to the listener.
 */
package ui.hall;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.gift.AvatarLoader;
import app.gift.Marker;

import com.huankuai.live.R;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import app.common.EmptyUtil;

import entity.SVGInfo;

import java.net.URL;

import ui.base.BaseFragment;

public class SvgaPlayerFragment extends BaseFragment implements Marker, SVGACallback, MediaPlayer.OnPreparedListener {
    /**
     * Optional listener, told of the start from startSvga and of the stop from reset, but not from
     * release.
     */
    private PlayStateListener listener;
    /**
     * True from the first start or animation frame until reset or release; it keeps onPlayStart
     * from being sent twice.
     */
    private boolean playing;
    /**
     * Set by onPrepared and cleared whenever the player is released.
     */
    boolean prepared;
    private SVGAParser svgaParser;
    /**
     * Set once initView has bound svgaView; avatar callbacks that arrive before that skip
     * decoding.
     */
    private boolean viewReady;
    /**
     * The current item. Null means there is nothing to play, and clearing it makes pending
     * callbacks skip.
     */
    SVGInfo info;
    MediaPlayer mediaPlayer;
    SVGAImageView svgaView;
    /**
     * Set once the animation has started, so that a later onPrepared starts audio; reset clears
     * it.
     */
    boolean startWhenPrepared;
    private AvatarLoader headLoader = new AvatarLoader();

    public interface PlayStateListener {
        void onPlayStart();

        void onPlayStop();
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer2) {
        this.prepared = true;
        // If the animation has not started yet, audio waits for SvgaLoadCallback to start it.
        if (this.startWhenPrepared) {
            mediaPlayer2.start();
        }
    }

    @Override
    public void onStep(int i, double d) {
        // Called on each frame, marking playing so a later startSvga does not report the start
        // again.
        markPlaying();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_svgplayer;
    }

    @Override
    protected void initView(View view) {
        this.svgaView = (SVGAImageView) view.findViewById(R.id.svg_iv);
        this.svgaView.setCallback(this);
        this.viewReady = true;
        // Covers the case where setSvgInfo ran before the view existed and the avatar callback
        // skipped decoding.
        startSvga();
    }

    private void markPlaying() {
        if (!this.playing) {
            this.playing = true;
        }
    }

    private void releaseAudio() {
        this.prepared = false;
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            // stop is called only on a player that is playing. release and clearing the field
            // happen either way, so an old player is never reused.
            if (mediaPlayer2.isPlaying()) {
                this.mediaPlayer.stop();
            }
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    private void playAudio(String str) {
        if (!EmptyUtil.isEmpty(str) && this.context != null) {
            try {
                // Frees any previous player first, so at most one MediaPlayer is held.
                // prepareAsync reports back through onPrepared.
                releaseAudio();
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setDataSource(str);
                this.mediaPlayer.setOnPreparedListener(this);
                this.mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadSvga(String str, Bitmap bitmap, Bitmap bitmap2) {
        try {
            this.svgaParser.decodeFromURL(new URL(str), new SvgaLoadCallback(this, bitmap, bitmap2));
        } catch (Exception e) {
            e.printStackTrace();
            this.info = null;
            onFinished();
        }
    }

    private void reset() {
        this.playing = false;
        this.startWhenPrepared = false;
        // Flags are cleared before audio is freed and the stop is reported, so a listener that
        // starts new playback from onPlayStop finds playing false and gets onPlayStart.
        releaseAudio();
        PlayStateListener playStateListener = this.listener;
        if (playStateListener != null) {
            playStateListener.onPlayStop();
        }
    }

    private void startSvga() {
        // Needs an attached activity and a non-empty info; otherwise nothing happens until
        // setSvgInfo or initView calls again.
        if (getActivity() != null && !EmptyUtil.isEmpty(this.info)) {
            if (this.svgaParser == null) {
                this.svgaParser = new SVGAParser(getContext());
            }
            PlayStateListener playStateListener = this.listener;
            // onPlayStart fires only when not already playing, so repeated starts do not notify
            // twice.
            if (playStateListener != null && !this.playing) {
                playStateListener.onPlayStart();
            }
            markPlaying();
            // info is checked again inside the lock before it is dereferenced.
            synchronized (this) {
                if (this.info == null) {
                    return;
                }
                playAudio(this.info.getSvgaAudioUrl());
                // 头像加载完成后再解析并播放 SVGA 动画
                this.headLoader.fetchAvatars(requireContext(), this.info.fromHeadUrl, this.info.toHeadUrl, new AvatarLoader.AvatarCallback() {
                    @Override
                    public void onAvatars(Bitmap bitmap, Bitmap bitmap2) {
                        // Avatars arrive later, so the view and info are checked again before
                        // decoding.
                        if (SvgaPlayerFragment.this.viewReady && SvgaPlayerFragment.this.info != null) {
                            SvgaPlayerFragment svgaPlayerFragment = SvgaPlayerFragment.this;
                            svgaPlayerFragment.loadSvga(svgaPlayerFragment.info.getSvgaUrl(), bitmap, bitmap2);
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds the text drawn into the animation's name slot as white 30-pixel text, with the name
     * coloured by svg_name_tv and the suffix left plain. An empty name becomes the invisible_name
     * string, so the arguments ("", "") render that placeholder alone.
     */
    public StaticLayout buildNameLayout(String str, String str2) {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(-1);
        textPaint.setTextSize(30.0f);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (EmptyUtil.isEmpty(str)) {
            str = getString(R.string.invisible_name);
        }
        spannableStringBuilder.append(str);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.svg_name_tv)), 0, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(str2);
        return new StaticLayout(spannableStringBuilder, 0, spannableStringBuilder.length(), textPaint, 0, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
    }

    /**
     * Stops and clears the animation, drops info and frees audio without telling the listener.
     * svgaView is set only in initView, so this needs the view to have been created.
     */
    public void release() {
        this.playing = false;
        this.svgaView.stopAnimation(true);
        this.info = null;
        releaseAudio();
    }

    @Override
    public void onFinished() {
        // Called when the animation ends, which also ends the audio and reports the stop.
        reset();
    }

    public void setSvgInfo(SVGInfo sVGInfo) {
        // Null is ignored and the current item is kept; a new item replaces the old one and
        // restarts the flow.
        if (sVGInfo != null) {
            this.info = sVGInfo;
            startSvga();
        }
    }

    public void setListener(PlayStateListener playStateListener) {
        this.listener = playStateListener;
    }
}
