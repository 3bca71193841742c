/*
 * Listener that ignores process starts and forwards only finished TextureTask instances to the
 * engine's onTextureTaskFinished; other ProcessTask kinds are dropped.
 */
package app.effects.engine;

import app.effects.process.ProcessTask;
import app.effects.process.TextureTask;

class TaskListenerAdapter implements ProcessTask.ProcessTaskListener {
    private final EffectEngine owner;

    TaskListenerAdapter(EffectEngine effectEngine) {
        this.owner = effectEngine;
    }

    @Override
    public void onProcessStarted(ProcessTask processTask) {
    }

    @Override
    public void onProcessFinished(ProcessTask processTask) {
        if (processTask instanceof TextureTask) {
            this.owner.onTextureTaskFinished((TextureTask) processTask);
        }
    }
}
