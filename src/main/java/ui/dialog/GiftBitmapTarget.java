/*
 * Glide target that receives the decoded gift image for GiftDrawDF, keeps it in the dialog's
 * giftBitmap field and hands it to the drawing view.
 */
package ui.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class GiftBitmapTarget extends CustomTarget<Bitmap> {

    final GiftDrawDF dialog;

    GiftBitmapTarget(GiftDrawDF dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        if (bitmap == null) {
            dialog.dismiss();
        }
        dialog.giftBitmap = bitmap;
        // The bitmap is read back from the dialog field, so the view and the dialog share one
        // instance.
        dialog.customView.setGift(dialog.giftBitmap, true);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
