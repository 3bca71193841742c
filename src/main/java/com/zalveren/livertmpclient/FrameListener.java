/*
 * Receives encoded video frames for a LiveClient. It marks that frames have arrived, tracks the
 * elapsed time since the first frame, and queues a copy of each frame on the deliverer with the
 * encoder's timestamp and key-frame flag.
 */
package com.zalveren.livertmpclient;

import app.effects.engine.FrameDataListener;

class FrameListener implements FrameDataListener {

    final LiveClient client;

    long firstTime;
    int frameCount;

    FrameListener(LiveClient client){
        this.client = client;

        this.firstTime = 0;
        this.frameCount = 0;
    }

    @Override
    public void onFrame(byte[] data, int size, int keyFrame, long timeStamp) {

        if (this.client.state == this.client.STATE_STOPPED) {
            return;

        }

         this.client.hasFrames = true;

         StreamDeliverer stream = this.client.deliverer;

         if (this.client.startTime == 0) {
             this.client.startTime = System.currentTimeMillis();
         }
         else {
             this.client.elapsedTime = System.currentTimeMillis() - this.client.startTime;
         }

        if (firstTime == 0) {
            firstTime = this.client.startTime;
        }

        // frameCount runs in one-second windows: it rises by one per frame and drops to 0, with
        // the window restarting at the current time, once 1000 ms or more have passed since
        // firstTime.
        frameCount++;
        long curFrameRateTime = System.currentTimeMillis();
        if (firstTime != 0 && (curFrameRateTime - firstTime) >= 1000) {
            frameCount = 0;
            firstTime = curFrameRateTime;
        }

         byte[] frameData = new byte[size];

         System.arraycopy(data, 0, frameData, 0, size);

         stream.addVideoFrame(frameData, size, timeStamp, keyFrame);
    }

}
