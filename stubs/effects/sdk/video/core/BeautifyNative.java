// Stands in for the effects SDK's native beauty processor: changes nothing in the picture
package effects.sdk.video.core;

public class BeautifyNative {
    public int destroyBeautify() { return 0; }

    public int createInstance() { return 0; }

    public int setParam(int type, float value) { return 0; }

    // Non-zero: nothing was drawn into outTexture, so the caller keeps its picture.
    public int processTexture(int inTexture, int width, int height, int outTexture) { return -1; }
}
