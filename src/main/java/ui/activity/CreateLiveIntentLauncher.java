package ui.activity;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import room.RoomLauncher;

class CreateLiveIntentLauncher extends RoomLauncher {
    final CreateLiveActivity activity2;

    CreateLiveIntentLauncher(CreateLiveActivity activity, FragmentActivity activity2) {
        super(activity2);
        this.activity2 = activity;
    }

    @Override
    protected void startIntent(Intent intent) {
        // Finishing right after starting the room removes the create screen, so back does not
        // return to it.
        activity2.startActivity(intent);
        activity2.finish();
    }
}
