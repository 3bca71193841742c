/*
 * Saves the bytes of an image pipeline result to a file and reports progress and the outcome to a
 * StringResultCallback. The callback supplies the target path through getValue; the bytes from the
 * pooled buffer are written there and the path is passed back. A failed request or an IOException
 * reports null instead. All three handlers check for a null callback first.
 */
package ui.util;

import android.util.Log;

import java.io.IOException;

import app.IoUtils;
import ui.callback.StringResultCallback;

final class ImageFetchSubscriber extends com.facebook.datasource.BaseDataSubscriber<com.facebook.common.references.CloseableReference<com.facebook.common.memory.PooledByteBuffer>> {
    final StringResultCallback callback;

    ImageFetchSubscriber(StringResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProgressUpdate(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.common.memory.PooledByteBuffer>> dataSource) {
        float progress = dataSource.getProgress();
        // Progress is a fraction from 0 to 1; example: 0.375 becomes 37 after truncation.
        int percentage = (int) (progress * 100);
        if (callback != null) {
            callback.onProgress(percentage);
        }
    }

    @Override
    public void onFailureImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.common.memory.PooledByteBuffer>> dataSource) {
        if (callback != null) {
            callback.onResult(null);
        }
        Throwable t = dataSource.getFailureCause();
        if (t != null) {
            Log.e("ImageLoader", "onFailureImpl = " + t.toString());
        }
    }

    @Override
    public void onNewResultImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.common.memory.PooledByteBuffer>> dataSource) {
        // Only the final result is written to disk.
        if (!dataSource.isFinished()) {
            return;
        }
        if (callback == null) {
            return;
        }
        com.facebook.common.references.CloseableReference<com.facebook.common.memory.PooledByteBuffer> imageReference = dataSource.getResult();
        if (imageReference != null) {
            // The clone keeps the buffer valid while it is read. Both references are closed in
            // finally, so the buffer is released whether the write succeeds or fails.
            com.facebook.common.references.CloseableReference<com.facebook.common.memory.PooledByteBuffer> reference = imageReference.clone();
            try {
                com.facebook.common.memory.PooledByteBuffer buffer = reference.get();
                com.facebook.common.memory.PooledByteBufferInputStream input = new com.facebook.common.memory.PooledByteBufferInputStream(buffer);
                // The callback chooses the destination, and this same path string is returned to
                // it on success.
                String path = callback.getValue();
                byte[] bytes = IoUtils.readBytes(input);

                IoUtils.writeBytes(path, bytes);
                callback.onResult(path);
            } catch (IOException e) {
                callback.onResult(null);
                e.printStackTrace();
            } finally {
                imageReference.close();
                reference.close();
            }
        }
    }
}
