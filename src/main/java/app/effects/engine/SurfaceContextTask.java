/*
 * Runnable that hands the EGL context current on the thread running it, together with the engine's
 * first texture id, to a TextureTask. It then stores that task on the engine, even when the task
 * is null.
 */
package app.effects.engine;

import android.opengl.EGL14;
import app.effects.process.TextureTask;

class SurfaceContextTask implements Runnable {
    private final EffectEngine owner;
    private final TextureTask callback;

    SurfaceContextTask(EffectEngine effectEngine, TextureTask textureTask) {
        this.owner = effectEngine;
        this.callback = textureTask;
    }

    @Override
    public void run() {
        synchronized (this) {
            if (this.callback != null && this.owner.textureIds != null) {
                this.callback.setSharedContext(EGL14.eglGetCurrentContext(), this.owner.textureIds[0]);
            }
            this.owner.textureTask = this.callback;
        }
    }
}
