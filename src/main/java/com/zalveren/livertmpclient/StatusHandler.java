/*
 * Stores the text of a message's object as the client's server IP when the code is 2; other codes
 * are ignored.
 */
package com.zalveren.livertmpclient;

import android.os.Handler;
import android.os.Message;

class StatusHandler extends Handler {

    final LiveClient client;

    StatusHandler(LiveClient client) {
        this.client = client;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;

        if (what == 2) {
            this.client.serverIp = msg.obj.toString();
        }
    }
}
