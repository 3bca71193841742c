/*
 * Runs on the UI thread to detach the preview container from its parent, then stops and releases
 * the effect engine and clears the client's engine and container references.
 */
package com.zalveren.livertmpclient;

import android.view.ViewGroup;
import android.widget.FrameLayout;

class PreviewRemover implements Runnable {

    final LiveClient client;

    final FrameLayout container;

    PreviewRemover(LiveClient client, FrameLayout container) {
        this.client = client;

        this.container = container;

    }

    @Override
    public void run() {

        this.container.removeAllViews();

        // This is the wrapper passed to LiveClient or the activity content view used in start().
        ViewGroup parent = (ViewGroup) this.container.getParent();

        parent.removeView(this.container);

        if (this.client.encoder != null) {

            this.client.encoder.stop();
            this.client.encoder.release();

        }

        this.client.encoder = null;

        this.client.container = null;
    }

}
