/*
 * Runnable that creates the native human-action instance from the model in the app's assets. It
 * holds the engine's humanActionLock so creation does not overlap other code that locks it.
 */
package app.effects.engine;

import app.effects.util.Log2;
import app.effects.util.ModelPaths;

class HumanActionInitTask implements Runnable {
    private final EffectEngine owner;

    HumanActionInitTask(EffectEngine effectEngine) {
        this.owner = effectEngine;
    }

    @Override
    public void run() {
        synchronized (this.owner.humanActionLock) {
            int createInstanceFromAssetFile = this.owner.humanActionNative.createInstanceFromAssetFile(ModelPaths.humanActionModelPath(), this.owner.humanActionConfig, this.owner.context.getAssets());
            Log2.info(this.owner.tag, "the result for createInstance for human_action is %d", Integer.valueOf(createInstanceFromAssetFile));
            // Only a zero result marks the engine ready, which lets CallbackHandler start
            // forwarding messages. The 0.35 parameter is then set on the new instance.
            if (createInstanceFromAssetFile == 0) {
                this.owner.humanActionReady = true;
                this.owner.humanActionNative.setParam(2, 0.35f);
                Log2.info(this.owner.tag, "add face extra model result: %d", Integer.valueOf(createInstanceFromAssetFile));
                Log2.info(this.owner.tag, "add eyeball contour model result: %d", Integer.valueOf(createInstanceFromAssetFile));
            }
        }
    }
}
