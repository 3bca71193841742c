// Stands in for SVGAPlayer's SVGADynamicEntity (images/texts swapped into an animation): nothing is drawn, so nothing is kept
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.StaticLayout;

public class SVGADynamicEntity {
    public void setDynamicImage(Bitmap bitmap, String forKey) {}

    public void setDynamicText(StaticLayout layout, String forKey) {}
}
