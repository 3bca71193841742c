package ui.activity;

import android.view.View;

import ui.dialog.ShareDf;

class ShareClickListener implements View.OnClickListener {
    final WebActivity activity;

    ShareClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The image URL is passed as null. The cast only fixes the argument's static type.
        // shareInfo is read at click time, so it must be set before the button can be tapped.
        ShareDf sheet = ShareDf.Companion.newInstance(activity.shareInfo.getShareTitle(), activity.shareInfo.getShareContent(), activity.shareInfo.getShareUrl(), (String) null);
        sheet.showDialog(activity.getSupportFragmentManager());
    }
}
