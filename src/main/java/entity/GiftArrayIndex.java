package entity;

import android.graphics.PointF;

import java.util.List;

/**
 * A hand-drawn gift: the points drawn and the size of the canvas they were drawn on, in pixels,
 * as strings. Sent as JSON and read back from the drawn-gift message (ShowPos).
 */
public class GiftArrayIndex {
    private List<PointF> location;
    private String drawWidth;
    private String drawHeight;

    public List<PointF> getLocation() {
        return location;
    }

    public void setLocation(List<PointF> location) {
        this.location = location;
    }

    public String getDrawWidth() {
        return drawWidth;
    }

    public void setDrawWidth(String drawWidth) {
        this.drawWidth = drawWidth;
    }

    public String getDrawHeight() {
        return drawHeight;
    }

    public void setDrawHeight(String drawHeight) {
        this.drawHeight = drawHeight;
    }
}
