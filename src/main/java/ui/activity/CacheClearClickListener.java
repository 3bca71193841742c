/*
 * Clears Fresco's image pipeline caches when tapped and sets the settings screen's cache size
 * label to "0B" without measuring it again.
 */
package ui.activity;

import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;

class CacheClearClickListener implements View.OnClickListener {
    final SettingActivity activity;

    CacheClearClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Fresco.getImagePipeline().clearCaches();
        activity.cacheSizeText.setText("0B");
    }
}
