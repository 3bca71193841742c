/*
 * Camera preview callback that feeds each correctly sized NV21 frame into the engine. It queues
 * the frame, copies it into previewDataCopy under previewDataLock, schedules a tick to process
 * that copy, and asks the GL view to render. On a frame where buffers are not yet initialized, it
 * clears both queues and sets up the frame buffers first.
 */
package app.effects.engine;

import android.hardware.Camera;
import app.effects.frame.TimedData;

class PreviewFrameCallback implements Camera.PreviewCallback {
    // the external object which contain this handler
    private final EffectEngine owner;

    PreviewFrameCallback(EffectEngine effectEngine) {
        this.owner = effectEngine;
    }

    @Override
    public void onPreviewFrame(byte[] bArr, Camera camera) {
        // an NV21 preview frame holds width * height * 3 / 2 bytes
        if (bArr != null && bArr.length == ((this.owner.previewWidth * this.owner.previewHeight) * 3) / 2) {
            // Trims the input queue so at most one older frame sits beside the new one, keeping
            // processing on recent data.
            while (this.owner.inputFrames.size() > 1) {
                this.owner.inputFrames.pollFirst();
            }
            this.owner.inputFrames.offer(new TimedData(bArr));
            if (this.owner.previewDataCopy == null || this.owner.previewDataCopy.length != ((this.owner.previewHeight * this.owner.previewWidth) * 3) / 2) {
                this.owner.previewDataCopy = new byte[(((this.owner.previewWidth * this.owner.previewHeight) * 3) / 2)];
            }
            synchronized (this.owner.previewDataLock) {
                System.arraycopy(bArr, 0, this.owner.previewDataCopy, 0, bArr.length);
            }
            this.owner.tickHandler.removeMessages(100);
            this.owner.tickHandler.sendEmptyMessage(100);
            if (!this.owner.buffersInitialized) {
                this.owner.buffersReset = true;
                this.owner.inputFrames.clear();
                this.owner.outputFrames.clear();
                // Buffer size is a quarter of the preview area; for example, 1280x720 gives 640 *
                // 360 = 230400.
                this.owner.initFrameBuffers((this.owner.previewWidth / 2) * (this.owner.previewHeight / 2));
                this.owner.inputFrames.offer(new TimedData(bArr));
                this.owner.firstFrameQueued = true;
            }
            this.owner.frameAvailable = true;
            this.owner.glSurfaceView.requestRender();
        }
    }
}
