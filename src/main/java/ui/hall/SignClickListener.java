/*
 * Opens the signInUrl page in a centered, full-width web dialog. The dialog is shown through the
 * hall fragment's child fragment manager, so it is managed together with that fragment.
 */
package ui.hall;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import happy.dialog.CommonWebDf;

import app.common.ServerUrls;

import ui.dialog.WebDialogConfig;

final class SignClickListener implements View.OnClickListener {
    final HallFragment hall;

    SignClickListener(HallFragment child) {
        hall = child;
    }

    @Override
    public final void onClick(View it) {
        WebDialogConfig config = new WebDialogConfig(ServerUrls.signInUrl(), "signpage");
        config.gravity = Gravity.CENTER;
        config.width = ViewGroup.LayoutParams.MATCH_PARENT;
        CommonWebDf.Companion.newInstance(config)
                .showDialog(hall.getChildFragmentManager());
    }
}
