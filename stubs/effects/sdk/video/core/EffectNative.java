// Stands in for the effects SDK's native effect processor: changes nothing in the picture
package effects.sdk.video.core;

public class EffectNative {
    public void destroyInstance() {}

    public int createInstance() { return 0; }

    // Non-zero: nothing was drawn into outTexture, so the caller keeps its picture.
    public int processTexture(int inTexture, int width, int height, int outTexture) { return -1; }
}
