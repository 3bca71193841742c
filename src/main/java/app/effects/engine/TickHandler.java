/*
 * Handler that runs processPreviewData for each what-100 tick on its looper while the engine is
 * neither destroyed nor paused. PreviewFrameCallback replaces any pending tick with a new one.
 */
package app.effects.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TickHandler extends Handler {
    // the external object which contain this handler
    private final EffectEngine owner;

    TickHandler(EffectEngine effectEngine, Looper looper) {
        super(looper);
        this.owner = effectEngine;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 100 && !this.owner.destroyed && !this.owner.paused) {
            this.owner.processPreviewData();
        }
    }
}
