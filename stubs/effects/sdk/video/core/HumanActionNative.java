// Stands in for the effects SDK's native human-action (face) detector: loads no model, so nothing is ever detected
package effects.sdk.video.core;

import android.content.res.AssetManager;

public class HumanActionNative {
    public int createInstanceFromAssetFile(String modelPath, long config, AssetManager assets) { return 0; }

    public int setParam(int type, float value) { return 0; }

    public int reset() { return 0; }

    public HumanAction detect(byte[] image, int width, int height, int rotation, long detectConfig) { return null; }

    public int addSubModelFromAssetFile(String modelPath, AssetManager assets) { return 0; }

    public int removeSubModelByConfig(int config) { return 0; }

    public void destroyInstance() {}
}
