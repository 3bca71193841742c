package ui.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.e.a.c_2;

import entity.GiftArrayIndex;
import entity.GiftItemData;

class GiftBitmapTarget extends c_2<Bitmap> {
    final GiftItemData data;
    final CustomView owner;

    GiftBitmapTarget(CustomView view, GiftItemData giftItemData) {
        this.owner = view;
        this.data = giftItemData;
    }

    @Override
    public void a(Bitmap resource, com.bumptech.glide.e.b.b_2<? super Bitmap> transition) {
        // A null bitmap also triggers loadGift. setGift runs first with the bitmap, and points
        // load only when ShowPos is set.
        if (resource == null) {
            this.owner.loadGift();
        }
        this.owner.setGift(resource, false);
        GiftArrayIndex giftArrayIndex = this.data.ShowPos;
        if (giftArrayIndex != null) {
            this.owner.loadPoints(giftArrayIndex);
        }
    }

    @Override
    public void c(Drawable placeholder) {
    }
}
