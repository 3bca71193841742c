/*
 * Receives audio-capture callbacks for a LiveClient. On an error it stops the client, removes the
 * preview and forwards the code; on data it copies the buffer and queues it on the deliverer,
 * stamped with the current wall-clock time.
 */
package com.zalveren.livertmpclient;

import media.audio.capture.core.AudioCapture;

class EncoderListener implements AudioCapture.Callback {

    final LiveClient client;

    EncoderListener(LiveClient client) {
        this.client = client;
    }

    @Override
    public void onError(int error) {
        this.client.stop();

        this.client.removeView();

        if (this.client.listener != null) {
            this.client.listener.onError(error);
        }
    }

    @Override
    public void onAudioData(byte[] data, int size) {
        if (this.client.state == this.client.STATE_STOPPED) {
            return;
        }

        StreamDeliverer stream = this.client.deliverer;

        // The first audio or video frame, whichever comes first, sets the start time.
        if (this.client.startTime == 0) {
            this.client.startTime = System.currentTimeMillis();
        }

        byte[] frameData = new byte[size];

        System.arraycopy(data, 0, frameData, 0, size);

        stream.addAudioFrame(frameData, size, System.currentTimeMillis());

        client.bytesSent += size;

    }
}
