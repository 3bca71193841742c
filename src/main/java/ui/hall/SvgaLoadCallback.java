/*
 * Completion callback for SVGA decoding. It fills in the two avatar bitmaps and the sender name,
 * starts the animation on the fragment's view, and coordinates the start of audio with the
 * fragment's media player.
 */
package ui.hall;

import android.graphics.Bitmap;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.common.EmptyUtil;

class SvgaLoadCallback implements SVGAParser.ParseCompletion {
    final Bitmap avatar;
    final Bitmap secondAvatar;
    final SvgaPlayerFragment fragment;

    SvgaLoadCallback(SvgaPlayerFragment svgaPlayerFragment, Bitmap bitmap, Bitmap bitmap2) {
        this.fragment = svgaPlayerFragment;
        this.avatar = bitmap;
        this.secondAvatar = bitmap2;
    }

    @Override
    public void onError() {
        // Clearing info first makes pending callbacks skip; onFinished() resets state and reports stop.
        this.fragment.info = null;
        this.fragment.onFinished();
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // Skips the work if the fragment has lost its activity or info was cleared while decoding,
        // since the release and error paths set info to null.
        if (this.fragment.getActivity() != null && this.fragment.info != null) {
            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
            // Each avatar is set only if present, and the keys name the animation layers it
            // replaces.
            if (!EmptyUtil.isEmpty(this.avatar)) {
                dynamicEntity.setDynamicImage(this.avatar, "touxiang");
            }
            if (!EmptyUtil.isEmpty(this.secondAvatar)) {
                dynamicEntity.setDynamicImage(this.secondAvatar, "touxiang1");
            }
            SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
            dynamicEntity.setDynamicText(this.fragment.buildNameLayout(this.fragment.info.fromName, ""), "mingzi");
            this.fragment.svgaView.setImageDrawable(drawable);
            this.fragment.svgaView.startAnimation();
            // Audio starts on whichever side finishes last. If the player is already prepared it
            // starts here; otherwise onPrepared sees this flag and starts it.
            this.fragment.startWhenPrepared = true;
            if (this.fragment.prepared && this.fragment.mediaPlayer != null) {
                this.fragment.mediaPlayer.start();
            }
        }
    }
}
