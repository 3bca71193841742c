/*
 * Receives the result of an image pipeline request for a decoded bitmap and passes one Bitmap, or
 * null, to a ResultCallback. Failed requests, empty results and unusable bitmaps all report null.
 * A good result is copied out of the pooled reference, so the caller holds a bitmap that stays
 * valid after both references are closed.
 */
package ui.util;

import android.graphics.Bitmap;
import android.util.Log;

import com.facebook.imagepipeline.image.CloseableBitmap;

import ui.callback.ResultCallback;

final class BitmapFetchSubscriber extends com.facebook.datasource.BaseDataSubscriber<com.facebook.common.references.CloseableReference<CloseableBitmap>> {
    final ResultCallback callback;
    BitmapFetchSubscriber(ResultCallback callback){
        this.callback = callback;
    }
    @Override
    public void onFailureImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<CloseableBitmap>> dataSource) {
        Throwable t = dataSource.getFailureCause();
        if (t != null) {
            Log.e("ImageLoader", "onFailureImpl = " + t.toString());
        }
        callback.onResult(null);
    }

    @Override
    public void onNewResultImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<CloseableBitmap>> dataSource) {
        // Intermediate results are skipped, so partial images never reach the callback.
        if (!dataSource.isFinished()) {
            return;
        }
        com.facebook.common.references.CloseableReference<CloseableBitmap> imageReference = dataSource.getResult();
        if (imageReference != null) {
            // The clone keeps the image alive while it is read. The finally block closes both the
            // clone and the data source's reference, so neither leaks even if the callback throws.
            com.facebook.common.references.CloseableReference<CloseableBitmap> reference = imageReference.clone();
            try { 
                CloseableBitmap image = reference.get();
                Bitmap bitmap = image.getUnderlyingBitmap();

                // A null or recycled bitmap gets a null result.
                if (bitmap != null && !bitmap.isRecycled()) {
                    // The copy uses the same config and is immutable, so it does not depend on the
                    // references closed below.
                    Bitmap newBitmap = bitmap.copy(bitmap.getConfig(), false);
                    callback.onResult(newBitmap);
                } else {
                    callback.onResult(null);
                }
            }finally {
                imageReference.close();
                reference.close();
            }
        } else {
            callback.onResult(null);
        }
    }
}
