// Stands in for the effects SDK's native sticker processor: draws no sticker and needs no detection input
package effects.sdk.video.core;

import android.content.Context;

public class StickerNative {
    public int changeSticker(String path) { return 0; }

    public long getNeededInputParams() { return 0; }

    public int removeSticker(int id) { return 0; }

    public void removeAllStickers() {}

    public void destroyInstance() {}

    public int createInstance(Context context) { return 0; }

    // Non-zero: nothing was drawn into outTexture, so the caller keeps its picture.
    public int processTexture(int inTexture, HumanAction humanAction, int width, int height, int outTexture) { return -1; }
}
