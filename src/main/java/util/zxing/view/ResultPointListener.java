/*
 * Forwards each candidate point that ZXing reports during decoding to the viewfinder, which stores
 * it for drawing on its next frame.
 */
package util.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ResultPointListener implements ResultPointCallback {

    private final ViewfinderView viewfinder;

    public ResultPointListener(ViewfinderView viewfinder) {
        this.viewfinder = viewfinder;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        viewfinder.addPossibleResultPoint(point);
    }
}
