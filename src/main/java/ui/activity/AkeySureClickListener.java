/*
 * Click handler for the success screen's sure button; it keeps the activity it was built with, and
 * on each click it only calls that activity's hideKeyboard.
 */
package ui.activity;

import android.view.View;

class AkeySureClickListener implements android.view.View.OnClickListener {
    final AkeySuccessActivity akeySuccessActivity;

    AkeySureClickListener(AkeySuccessActivity akeySuccessActivity) {
        this.akeySuccessActivity = akeySuccessActivity;
    }

    @Override
    public void onClick(View view) {
        akeySuccessActivity.hideKeyboard();
    }
}
