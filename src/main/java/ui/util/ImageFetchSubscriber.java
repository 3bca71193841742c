package ui.util;

import android.util.Log;

import java.io.IOException;

import app.IoUtils;
import ui.callback.StringResultCallback;

final class ImageFetchSubscriber extends d.f.e.d_2<d.f.d.h.c_2<d.f.d.g.g_2>> {
    final StringResultCallback callback;

    ImageFetchSubscriber(StringResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Progress is scaled and truncated: 0.456 becomes 45.
     */
    @Override
    public void d(d.f.e.e_2<d.f.d.h.c_2<d.f.d.g.g_2>> dataSource) {
        float progress = dataSource.d();
        int percentage = (int) (progress * 100);
        if (callback != null) {
            callback.onProgress(percentage);
        }
    }

    /**
     * The callback receives null before the error is logged.
     */
    @Override
    public void e(d.f.e.e_2<d.f.d.h.c_2<d.f.d.g.g_2>> dataSource) {
        if (callback != null) {
            callback.onResult(null);
        }
        Throwable t = dataSource.c();
        if (t != null) {
            Log.e("ImageLoader", "onFailureImpl = " + t.toString());
        }
    }

    @Override
    public void f(d.f.e.e_2<d.f.d.h.c_2<d.f.d.g.g_2>> dataSource) {
        if (!dataSource.b()) {
            return;
        }
        if (callback == null) {
            return;
        }
        d.f.d.h.c_2<d.f.d.g.g_2> imageReference = dataSource.getResult();
        if (imageReference != null) {
            // The image is read through a clone. Both the clone and the original are closed in
            // finally, whatever the outcome. Nothing is written when the callback is null.
            d.f.d.h.c_2<d.f.d.g.g_2> reference = imageReference.clone_2();
            try {
                d.f.d.g.g_2 buffer = reference.d();
                d.f.d.g.i_2 input = new d.f.d.g.i_2(buffer);
                // The bytes are written to the callback's path before that path is returned to it.
                String path = callback.getFilePath();
                byte[] bytes = IoUtils.readBytes(input);

                IoUtils.writeBytes(path, bytes);
                callback.onResult(path);
            } catch (IOException e) {
                // Only IOException reports null. Other exceptions propagate after the references
                // close.
                callback.onResult(null);
                e.printStackTrace();
            } finally {
                imageReference.close();
                reference.close();
            }
        }
    }
}
