/*
 * Runnable that tears down engine state. It empties the frame queues, resets human-action
 * detection, destroys the beautify, sticker, filter and effect native instances, and releases the
 * GL resources and renderers.
 */
package app.effects.engine;

class ResetTask implements Runnable {
    private final EffectEngine owner;

    ResetTask(EffectEngine effectEngine) {
        this.owner = effectEngine;
    }

    @Override
    public void run() {
        this.owner.inputFrames.clear();
        this.owner.outputFrames.clear();
        this.owner.humanActionNative.reset();
        this.owner.beautifyNative.destroyBeautify();
        this.owner.stickerNative.destroyInstance();
        this.owner.filterNative.destroyInstance();
        this.owner.effectNative.destroyInstance();
        // Clearing buffersInitialized makes the next preview frame rebuild the frame buffers in
        // PreviewFrameCallback.
        this.owner.buffersInitialized = false;
        this.owner.lastDetectResult = null;
        this.owner.releaseGlResources();
        if (this.owner.textureRenderer != null) {
            this.owner.textureRenderer.release();
        }
        this.owner.displayRenderer.release();
    }
}
