package app.effects.engine;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;

/**
 * The one camera the engine previews from.
 */
class CameraProxy {
    private final Camera.CameraInfo info = new Camera.CameraInfo();
    private Camera camera;

    /**
     * Opens the first front or back camera, closing any open one; false when there is none or it
     * cannot be opened.
     */
    boolean open(boolean front) {
        release();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == front) {
                try {
                    camera = Camera.open(id);
                    return true;
                } catch (RuntimeException e) {
                    return false;
                }
            }
        }
        return false;
    }

    Camera getCamera() {
        return camera;
    }

    boolean isFront() {
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /** Degrees the sensor image is turned from the device's natural orientation. */
    int getOrientation() {
        return info.orientation;
    }

    /**
     * Previews into texture, at the supported size with the pixel count closest to
     * width x height, and returns that size.
     */
    Camera.Size startPreview(SurfaceTexture texture, Camera.PreviewCallback callback, int width, int height) throws IOException {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (best == null || Math.abs(size.width * size.height - width * height) < Math.abs(best.width * best.height - width * height)) {
                best = size;
            }
        }
        parameters.setPreviewSize(best.width, best.height);
        camera.setParameters(parameters);
        camera.setPreviewTexture(texture);
        camera.setPreviewCallback(callback);
        camera.startPreview();
        return best;
    }

    void release() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
