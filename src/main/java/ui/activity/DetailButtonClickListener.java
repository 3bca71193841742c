package ui.activity;

import android.view.View;

/**
 * The live badge enters the shown user's live room; the detail page closes once the room opens.
 */
class DetailButtonClickListener implements View.OnClickListener {
    final AnchorDetailActivity activity;

    DetailButtonClickListener(AnchorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The badge is only visible when the user detail carried a live room.
        if (activity.anchorInfo != null) {
            new ActivityLaunchCallback(this, activity).enterRoom(activity.anchorInfo, false);
        }
    }
}
