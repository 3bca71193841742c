package ui.util;

import android.graphics.Bitmap;
import android.util.Log;

import com.facebook.imagepipeline.i.b_2;

import ui.callback.ResultCallback;

final class BitmapFetchSubscriber extends d.f.e.d_2<d.f.d.h.c_2<b_2>> {
    final ResultCallback callback;
    BitmapFetchSubscriber(ResultCallback callback){
        this.callback = callback;
    }
    @Override
    public void e(d.f.e.e_2<d.f.d.h.c_2<b_2>> dataSource) {
        Throwable t = dataSource.c();
        if (t != null) {
            Log.e("ImageLoader", "onFailureImpl = " + t.toString());
        }
        // The callback must be non-null, because it is called here without a check.
        callback.onResult(null);
    }

    @Override
    public void f(d.f.e.e_2<d.f.d.h.c_2<b_2>> dataSource) {
        if (!dataSource.b()) {
            return;
        }
        d.f.d.h.c_2<b_2> imageReference = dataSource.getResult();
        if (imageReference != null) {
            d.f.d.h.c_2<b_2> reference = imageReference.clone_2();
            try { 
                b_2 image = reference.d();
                Bitmap bitmap = image.g();

                // A null or recycled bitmap gets no callback at all.
                if (bitmap != null && !bitmap.isRecycled()) {
                    // A copy is handed out because the references behind the source bitmap are
                    // closed in finally.
                    Bitmap newBitmap = bitmap.copy(bitmap.getConfig(), false);
                    callback.onResult(newBitmap);
                }
            }finally {
                imageReference.close();
                reference.close();
            }
        }
    }
}
