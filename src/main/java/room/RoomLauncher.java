/*
 * Starts the live room screen for a given anchor. The caller passes the anchor, whether the user
 * is that anchor, and an optional list for swiping. The values are written into RoomConfig's
 * static fields before RoomActivity starts, which is where that screen reads them. Without network
 * only a dialog is shown.
 */
package room;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.huankuai.live.R;

import app.common.AppUtils;

import entity.AnchorInfo;

import happy.dialog.CommonDialogDf;

import java.util.List;

import store.RoomConfig;

public class RoomLauncher {

	String className = RoomLauncher.class.getSimpleName();
	List<AnchorInfo> anchorList;
	private FragmentActivity activity;
	private AnchorInfo anchor = null;

	public RoomLauncher(FragmentActivity activity) {
		this.activity = activity;
	}

	/**
	 * RoomConfig must be filled before the intent starts, because RoomActivity reads it during
	 * setup.
	 */
	private void launchRoom(boolean isAnchor) {
		RoomConfig.initParams(isAnchor, anchor);
		RoomConfig.anchorList = anchorList;
		Intent intent = new Intent(activity, RoomActivity.class);
		startIntent(intent);
	}

	/**
	 * Protected so a subclass can start the intent in another way.
	 */
	protected void startIntent(Intent intent) {
		activity.startActivity(intent);
	}

	public void enterRoom(AnchorInfo info, boolean isAnchor) {
		enterRoomWithList(info, isAnchor, null);
	}

	/**
	 * A null anchor is ignored. The anchor and list are stored first so that launchRoom can read
	 * them.
	 */
	public void enterRoomWithList(AnchorInfo info, boolean isAnchor, List<AnchorInfo> anchors) {
		if(info == null) {
			return;
		}
		this.anchor = info;
		this.anchorList = anchors;
		if(!AppUtils.isNetworkAvailable(activity)) {
			CommonDialogDf.newInstance(activity.getString(R.string.notNetworking)).showDialog(activity.getSupportFragmentManager());
		}
		else {
			launchRoom(isAnchor);
		}
	}
}
