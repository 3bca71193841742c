/*
 * Runs one publishing session on a pool thread. It connects to the chosen URL, reports status
 * codes to the listener, and drains queued frames until publishing stops or the link drops. It
 * then closes the link and resets the deliverer's timing state. When the last send failed, it
 * moves the URL index and posts a restart message, so the next session starts through the
 * deliverer's handler.
 */
package com.zalveren.livertmpclient;

import android.os.Message;
import android.util.Log;

import java.util.List;

class DeliverTask implements Runnable {

    final StreamDeliverer deliverer;
    final String url;
    final List<String> urls;

    DeliverTask(StreamDeliverer deliverer, String url, List<String> urls) {
        this.deliverer = deliverer;
        this.url = url;
        this.urls = urls;
    }

    @Override
    public void run() {

        // Read before connecting so the final close uses the same index that connect and send
        // used, unless another RTMPDeliver is constructed meanwhile.
        int instance = this.deliverer.deliver.getInstanceCount();

        // 仍在推流状态时才连接服务器
        if (this.deliverer.publishing == true) {
            if (!this.deliverer.connect(this.url)) {
                Log.e("DeliverThread", "connect to rtmp server error!!!");

                if (this.deliverer.listener != null) {
                    this.deliverer.listener.onStatus(3);
                }

            }
            else {
                this.deliverer.connected = true;
            }
        }

        if (this.deliverer.connected && this.deliverer.listener != null) {
            this.deliverer.listener.onStatus(4);
        }

        this.deliverer.videoSentCount = 0L;
        this.deliverer.videoLateCount = 0L;

        this.deliverer.sentCount = 0L;
        this.deliverer.lateCount = 0L;

        int nReturn = 0;
        while (this.deliverer.publishing && this.deliverer.connected) {

            nReturn = this.deliverer.deliverNext();
        }

        if (this.deliverer.connected) {
            this.deliverer.deliver.close(instance);
        }

        this.deliverer.connected = false;
        this.deliverer.lastSendTime = 0L;

        this.deliverer.videoTimeBase = 0L;
        this.deliverer.audioTimeBase = 0L;

        // 切换到下一个服务器进行推流
        if (nReturn == 1) {

            // Status 6 is reported only with several URLs and an index already past the last one;
            // otherwise the index moves forward by one.
            if (this.urls.size() > 1 && this.deliverer.urlIndex > this.urls.size() - 1
                    && this.deliverer.listener != null) {
                this.deliverer.listener.onStatus(6);
            }
            else {
                if (this.deliverer.urlIndex == this.urls.size() - 1) {
                    this.deliverer.urlIndex = this.urls.size() - 1;
                }

                this.deliverer.urlIndex += 1;
            }

            Message msg = new Message();

            msg.what = 1;

            this.deliverer.restartHandler.sendMessage(msg);
        }

    }
}
