/*
 * Click listener that takes the success activity and does nothing when clicked.
 */
package ui.activity;

import android.view.View;

class NoOpClickListener implements android.view.View.OnClickListener {
    final AkeySuccessActivity akeySuccessActivity;

    NoOpClickListener(AkeySuccessActivity akeySuccessActivity) {
        this.akeySuccessActivity = akeySuccessActivity;
    }

    @Override
    public void onClick(View view) {
    }
}
