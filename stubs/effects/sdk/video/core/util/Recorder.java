// Stands in for the effects SDK's Recorder (a device-motion sensor helper): reads no sensor
package effects.sdk.video.core.util;

import android.content.Context;

public class Recorder {
    public Recorder(Context context) {}

    public void start() {}

    public void stop() {}
}
