/*
 * Handles the splash screen's messages: what 1 marks it inactive, sends a stat event and builds
 * the permission helper over webPermissionView; what 0 calls scheduleNext(false).
 */
package ui.activity;

import android.os.Handler;
import android.os.Message;

import com.baidu.mobstat.StatService;

import app.gift2.UserClickSpan;

class SplashHandlerCallback implements Handler.Callback {
	final SplashActivity activity;

	SplashHandlerCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {

		if (msg.what == 1) {
			activity.active = false;
			StatService.onEvent(activity, "test", "even");
			activity.permissionHelper = UserClickSpan.create(activity, activity.webPermissionView);
		}

		if (msg.what == 0) {
			activity.scheduleNext(false);
		}

		// Returning false lets the Handler's own handleMessage run too.
		return false;
	}
}
