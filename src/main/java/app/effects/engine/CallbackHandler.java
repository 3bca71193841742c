/*
 * Handler that forwards dictionary values to the engine on the looper it is built with. What 1001
 * carries a String for dictSetString, and what 1002 carries an Integer for dictSetInt. Messages
 * are dropped while the engine is destroyed or paused, or while its human-action instance is not
 * ready.
 */
package app.effects.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CallbackHandler extends Handler {
    // the external object which contain this handler
    private final EffectEngine owner;

    CallbackHandler(EffectEngine effectEngine, Looper looper) {
        super(looper);
        this.owner = effectEngine;
    }

    @Override
    public void handleMessage(Message message) {
        if (!this.owner.destroyed && !this.owner.paused && this.owner.humanActionReady) {
            switch (message.what) {
                case 1001:
                    String str = (String) message.obj;
                    if (str != null) {
                        this.owner.dictSetString(str);
                    }
                    break;
                case 1002:
                    // Unboxes directly, so the obj of a 1002 message must be a non-null Integer; a
                    // zero value is skipped.
                    int dictSetInt = ((Integer) message.obj).intValue();
                    if (dictSetInt != 0) {
                        this.owner.dictSetInt(dictSetInt);
                    }
                    break;
                default:
                    return;
            }
        }
    }
}
