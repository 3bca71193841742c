/*
 * Sizes the GL preview inside the container, enlarging one side past the container when its
 * short-to-long ratio differs from 9:16, and centers the overflow with a negative translation. It
 * then creates and starts the recorder and the effect engine, and marks the client started.
 */
package com.zalveren.livertmpclient;

import android.os.Handler;
import android.view.ViewGroup;

import app.effects.engine.EffectEngine;
import effects.sdk.video.core.util.Recorder;

class PreviewStarter implements Runnable {

    final LiveClient client;

    PreviewStarter(LiveClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        float fPreviewWidth = this.client.container.getWidth();
        float fPreviewHeight = this.client.container.getHeight();

        float fWHScale = 0.5625f; // 9 vs 16

        float fRatio;

        // fRatio is the short side over the long side, so it is at most 1 in either orientation.
        if (fPreviewWidth < fPreviewHeight) {
            fRatio = fPreviewWidth / fPreviewHeight;
        }
        else {
            fRatio = fPreviewHeight / fPreviewWidth;
        }

        float fViewWidth = fPreviewWidth;
        float fViewHeight = fPreviewHeight;

        // Example: a 1080x1920 container gives 0.5625 and keeps its size; a 1080x2340 one gives
        // about 0.4615, so the width becomes 0.5625/0.4615*1080, about 1316, and the view shifts
        // left by 118.
        if (fRatio - fWHScale > 0.00001) {
            fViewHeight = (int) (fRatio / fWHScale * fPreviewHeight);
        }
        else {
            if (fWHScale - fRatio > 0.00001) {
                fViewWidth = (int) (fWHScale / fRatio * fPreviewWidth);
            }
        }

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) fViewWidth, (int) fViewHeight);

        this.client.container.addView(this.client.glView, params);

        if (fViewHeight > fPreviewHeight) {
            this.client.glView.setTranslationY((fPreviewHeight - fViewHeight) / 2);
        }

        if (fViewWidth > fPreviewWidth) {
            this.client.glView.setTranslationX((fPreviewWidth - fViewWidth) / 2);
        }

        this.client.recorder = new Recorder(this.client.activity.getApplicationContext());

        // The engine gets the client's output size, fixed 1280 and 720 values, the bitrate and the
        // frame rate, and sends its encoded frames to the client's FrameListener.
        this.client.encoder = new EffectEngine(this.client.activity, null, this.client.glView,
                this.client.frameListener, this.client.width, this.client.height,
                1280, 720, this.client.bitrate, this.client.frameRate);

        // run() executes on the UI thread through post, so this handler is bound to the UI looper.
        this.client.encoder.setHandler(new Handler());
        this.client.encoder.setBeautyEnabled(true);
        this.client.encoder.setFilterEnabled(true);
        this.client.encoder.start();

        this.client.recorder.start();

        // Until this line runs, the state stays STOPPED (unless resume() was called) and both
        // listeners drop every frame.
        this.client.state = this.client.STATE_STARTED;

    }

}
