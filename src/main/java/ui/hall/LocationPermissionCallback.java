package ui.hall;

import app.util.PermissionHelper;

/**
 * loadData only works once onResume has cleared awaitingFirstResume, which happens before the request is
 * made.
 */
public final class LocationPermissionCallback implements PermissionHelper.PermissionCallback {
	final NearbyAnchorFragment owner;

	LocationPermissionCallback(NearbyAnchorFragment o) {
		owner = o;
	}

	@Override
	public void onGranted() {
		owner.locate();
	}

	@Override
	public void onDenied() {
		owner.loadData();
	}
}
