// Stands in for the QR scanner's CameraManager (the camera): opens no camera; the frame is a centred square from the screen size;
// the only preview frame is one handed to it (e.g. a test's QR image) through the static given fields
package scan.zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

public class CameraManager {
    private final Rect frame;
    /** A preview frame to hand the decoder once, in place of the camera's: luminance bytes, width, height. */
    public static byte[] given;
    public static int givenWidth, givenHeight;

    public CameraManager(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int side = Math.min(dm.widthPixels, dm.heightPixels) * 5 / 8;
        int left = (dm.widthPixels - side) / 2;
        int top = (dm.heightPixels - side) / 2;
        frame = new Rect(left, top, left + side, top + side);
    }

    /** The scan frame on screen. */
    public Rect getViewfinderRect() {
        return frame;
    }

    /** The scan frame in preview pixels; with no camera the preview is taken at screen size. */
    public Rect getPreviewRect() {
        return new Rect(frame);
    }

    /** No camera is opened, so no preview starts; only a given frame is delivered. */
    public void openDriver(SurfaceHolder holder) {
    }

    public void startPreview() {
    }

    public void stopPreview() {
    }

    public void closeDriver() {
    }

    public void requestPreviewFrame(Handler handler, int message) {
        byte[] f = given;
        given = null;
        if (f != null) handler.obtainMessage(message, givenWidth, givenHeight, f).sendToTarget();
    }

    /** The whole frame of a preview image as luminance. */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
