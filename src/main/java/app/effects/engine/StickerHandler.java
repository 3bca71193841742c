/*
 * Handler that applies sticker commands to the native sticker instance on its looper, skipping
 * every command while the engine is destroyed or paused. What 1003 switches to the sticker named
 * by obj, refreshes the needed input params and notifies eventHandler with 104. What 1004 removes
 * one sticker by its Integer id, and 1005 removes all of them, each also dropping the matching
 * entries from activeStickers. Every handled command ends by updating the detection config.
 */
package app.effects.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import app.effects.util.Log2;

class StickerHandler extends Handler {
    // the external object which contain this handler
    private final EffectEngine owner;

    StickerHandler(EffectEngine effectEngine, Looper looper) {
        super(looper);
        this.owner = effectEngine;
    }

    @Override
    public void handleMessage(Message message) {
        if (!this.owner.destroyed && !this.owner.paused) {
            switch (message.what) {
                case 1003:
                    String str = (String) message.obj;
                    this.owner.currentSticker = str;
                    int changeSticker = this.owner.stickerNative.changeSticker(this.owner.currentSticker);
                    Log2.info(this.owner.tag, "change sticker result: %d", changeSticker);
                    // Read after the change so that updateDetectConfig sees the new sticker's
                    // input needs.
                    this.owner.neededInputParams = this.owner.stickerNative.getNeededInputParams();
                    this.owner.updateDetectConfig();
                    Message obtainMessage = this.owner.eventHandler.obtainMessage(104);
                    this.owner.eventHandler.sendMessage(obtainMessage);
                    return;
                case 1004:
                    int intValue = ((Integer) message.obj).intValue();
                    int removeSticker = this.owner.stickerNative.removeSticker(intValue);
                    // The id leaves activeStickers only when native removal returned 0.
                    if (!(this.owner.activeStickers == null || removeSticker != 0 || this.owner.activeStickers == null)) {
                        this.owner.activeStickers.remove(Integer.valueOf(intValue));
                    }
                    break;
                case 1005:
                    this.owner.stickerNative.removeAllStickers();
                    if (this.owner.activeStickers != null) {
                        this.owner.activeStickers.clear();
                        break;
                    }
                    break;
                default:
                    return;
            }
            this.owner.updateDetectConfig();
        }
    }
}
