/*
 * Holds one item's title, bitmap and URL in public fields that the constructor sets and any code
 * can change.
 */
package app.effects.frame;

import android.graphics.Bitmap;

/**
 * 单个项
 */
public class ImageEntry {
    public String title;
    public Bitmap image;
    public String url;

    public ImageEntry(String title, Bitmap image, String url) {
        this.title = title;
        this.image = image;
        this.url = url;
    }
}
