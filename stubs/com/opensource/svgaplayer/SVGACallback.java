// Stands in for SVGAPlayer's SVGACallback (animation renderer callbacks)
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onRepeat();

    void onFinished();

    void onStep(int frame, double percentage);
}
