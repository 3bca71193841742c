package ui.activity;

import android.content.Intent;

import androidx.fragment.app.m_2;

import room.RoomLauncher;

class ActivityLaunchCallback extends RoomLauncher {
    final DetailButtonClickListener owner;

    ActivityLaunchCallback(DetailButtonClickListener detailButtonClickListener, m_2 fragmentHost) {
        super(fragmentHost);
        this.owner = detailButtonClickListener;
    }

    @Override // room.RoomLauncher
    protected void startIntent(Intent roomIntent) {
        owner.activity.startActivity(roomIntent);
        owner.activity.finish();
    }
}
