/*
 * Click handler that opens CreateLiveActivity with an explicit intent built from the hall
 * fragment's current context.
 */
package ui.hall;

import android.content.Intent;
import android.view.View;

import ui.activity.CreateLiveActivity;

final class CreateLiveClickListener implements View.OnClickListener {
    final HallFragment hall;

    CreateLiveClickListener(HallFragment child) {
        hall = child;
    }

    @Override
    public final void onClick(View it) {
        hall.startActivity(new Intent(hall.getContext(), CreateLiveActivity.class));
    }
}
