/*
 * Click handler that opens WebActivity on the URL from ServerUrls.eventStartUrl, using the hall
 * fragment's context.
 */
package ui.hall;

import android.view.View;

import app.common.ServerUrls;

import ui.activity.WebActivity;

final class WebClickListener implements View.OnClickListener {
    final HallFragment hall;

    WebClickListener(HallFragment child) {
        hall = child;
    }

    @Override
    public final void onClick(View it) {
        WebActivity.start(hall.getContext(), ServerUrls.eventStartUrl());
    }
}
