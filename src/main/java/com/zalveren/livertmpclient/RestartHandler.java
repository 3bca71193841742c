/*
 * Restarts delivery on message 1 by starting a new session with the deliverer's stored URL list
 * and its current URL index.
 */
package com.zalveren.livertmpclient;

import android.os.Handler;
import android.os.Message;

class RestartHandler extends Handler {

    final StreamDeliverer deliverer;

    RestartHandler(StreamDeliverer deliverer) {
        this.deliverer = deliverer;
    }

    @Override
    public void handleMessage(Message message) {
        int what = message.what;

        if (what == 1) {

            StreamDeliverer stream = this.deliverer;

            stream.start(stream.urls);
        }
    }
}
