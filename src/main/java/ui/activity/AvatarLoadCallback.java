package ui.activity;

import android.graphics.Bitmap;

import tools.glide.BlurUtils;

import ui.callback.ResultCallback;

/**
 * Shows the loaded avatar, blurred, as the header background. A failed load (null) leaves the
 * background as it is.
 */
class AvatarLoadCallback implements ResultCallback<Bitmap> {
    final AnchorDetailActivity activity;

    AvatarLoadCallback(AnchorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Bitmap bitmap) {
        if (bitmap != null) {
            activity.headBgImage.setImageBitmap(BlurUtils.blur(activity, bitmap));
        }
    }
}
