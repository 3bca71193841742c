/*
 * Receives a Glide bitmap for one gift item and hands it to the owning view, then loads the item's
 * display points when ShowPos is set. A null bitmap first triggers another loadGift call, and
 * setGift is still called afterward.
 */
package ui.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;

import entity.GiftArrayIndex;
import entity.GiftItemData;

class GiftBitmapTarget extends CustomTarget<Bitmap> {
    final GiftItemData data;
    final CustomView owner;

    GiftBitmapTarget(CustomView view, GiftItemData giftItemData) {
        this.owner = view;
        this.data = giftItemData;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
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
    public void onLoadCleared(Drawable placeholder) {
    }
}
