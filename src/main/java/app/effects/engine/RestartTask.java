/*
 * Runnable that empties the frame queues and reinitializes the engine. It restarts preview only
 * when a camera is open, then unpauses the engine and stores the given state.
 */
package app.effects.engine;

class RestartTask implements Runnable {
    private final EffectEngine owner;
    private final int state;

    RestartTask(EffectEngine effectEngine, int i) {
        this.owner = effectEngine;
        this.state = i;
    }

    @Override
    public void run() {
        this.owner.inputFrames.clear();
        this.owner.outputFrames.clear();
        this.owner.reinitialize();
        if (this.owner.cameraProxy.getCamera() != null) {
            this.owner.startPreview();
        }
        this.owner.paused = false;
        this.owner.state = this.state;
    }
}
