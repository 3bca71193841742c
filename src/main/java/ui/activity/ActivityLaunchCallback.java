/*
 * Subclass of RoomLauncher whose startIntent launches the room intent from the owning click
 * listener's activity. It then finishes that activity, so the detail screen is removed from the
 * back stack once the room opens.
 */
package ui.activity;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import room.RoomLauncher;

class ActivityLaunchCallback extends RoomLauncher {
    final DetailButtonClickListener owner;

    ActivityLaunchCallback(DetailButtonClickListener detailButtonClickListener, FragmentActivity fragmentHost) {
        super(fragmentHost);
        this.owner = detailButtonClickListener;
    }

    @Override // room.RoomLauncher
    protected void startIntent(Intent roomIntent) {
        owner.activity.startActivity(roomIntent);
        owner.activity.finish();
    }
}
