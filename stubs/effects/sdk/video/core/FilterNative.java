// Stands in for the effects SDK's native colour filter: changes nothing in the picture
package effects.sdk.video.core;

public class FilterNative {
    public void destroyInstance() {}

    public int createInstance() { return 0; }

    public int setStyle(String path) { return 0; }

    // Non-zero: nothing was drawn into outTexture, so the caller keeps its picture.
    public int processTexture(int inTexture, int width, int height, int outTexture) { return -1; }
}
