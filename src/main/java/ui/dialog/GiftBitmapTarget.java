package ui.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.e.a.c_2;
import com.bumptech.glide.e.b.b_2;

/**
 * Receives the gift image as a Bitmap and hands it to the drawing view.
 */
class GiftBitmapTarget extends c_2<Bitmap> {

    final GiftDrawDF dialog;

    GiftBitmapTarget(GiftDrawDF dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void a(Bitmap bitmap, b_2<? super Bitmap> transition) {
        // A null bitmap dismisses the dialog.
        if (bitmap == null) {
            dialog.dismiss();
        }
        dialog.giftBitmap = bitmap;
        dialog.customView.setGiftBitmap(dialog.giftBitmap, true);
    }

    @Override
    public void c(Drawable placeholder) {
    }
}
