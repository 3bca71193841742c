/*
 * Room launcher that starts the resulting intent from CreateLiveActivity and then closes that
 * activity.
 */
package ui.activity;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import room.RoomLauncher;

class CreateLiveIntentLauncher extends RoomLauncher {
    final CreateLiveActivity createLiveActivity;

    CreateLiveIntentLauncher(CreateLiveActivity createLiveActivity, FragmentActivity activity) {
        super(activity);
        this.createLiveActivity = createLiveActivity;
    }

    @Override
    protected void startIntent(Intent intent) {
        createLiveActivity.startActivity(intent);
        // Finishing after starting removes the create screen, so going back does not return to it.
        createLiveActivity.finish();
    }
}
