package ui.activity;

import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import app.util.PermissionHelper;

class EditHeadPermissionCallback implements PermissionHelper.PermissionCallback {
	final EditHeadImageActivity activity;

	EditHeadPermissionCallback(EditHeadImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDenied() {
		// A denial leads to the system settings screen. finish() runs right after, so this
		// activity is gone when the user comes back.
		Toast.makeText(activity.activity, "请手动开启权限并重启APP", Toast.LENGTH_SHORT)
				.show();
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void onGranted() {
		// The save path and the buttons are set up only once the permissions are granted.
		activity.initSavePath();
	}
}
