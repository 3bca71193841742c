/*
 * Hosts a live room and switches between rooms inside one screen. setupRoom inflates the layout,
 * registers for EventBus and enters the room over the socket; exitRoom undoes all of this, so a
 * room switch runs exitRoom then setupRoom again. Socket outcomes arrive as RoomEvent: entering
 * succeeds or fails, the anchor ends the live, or a room change is requested. roomEnded changes
 * the close button and back key from asking to leave into plain finishing, and the RoomConfig
 * static fields hold the current room shared with other classes.
 */
package room;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.huankuai.live.R;

import app.common.Logger;
import app.common.NetworkStateLiveData;
import app.common.ServerUrls;
import app.http.ApiClient;

import entity.AnchorInfo;
import entity.UserDetailResponseBean;

import event.EventDefine;
import event.RoomEvent;
import event.RoomSocketEvent;

import happy.dialog.CommonDialogDf;

import app.http.ApiRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import room.view.RoomEndAudienceF;
import room.view.RoomSlideVerticalView;

import socket.MainSocketCenter;

import store.ProtocolDef;
import store.RoomConfig;

import ui.base.BaseActivity;
import ui.base.BaseFragment;
import ui.util.ScreenUtil;
import ui.util.ToastUtils;
import ui.util.UiUtils;

/**
 * 直播间界面
 */
public class RoomActivity extends BaseActivity implements View.OnClickListener {

	private ImageView closeButton;
	/**
	 * End-of-live screen added over the widgets; kept so a room switch can remove it.
	 */
	private BaseFragment overlayFragment;
	private RoomLayerFragment widgetsFragment;
	private RoomVideoPanel videoPresenter;
	private RoomSlideVerticalView slideView;
	/**
	 * Set once the live has ended in this room; reset when a new room is entered.
	 */
	private boolean roomEnded;

	/**
	 * Switches to another anchor. When only the user id is known, it fetches the user detail and
	 * calls itself again with the live room info from the reply. A known info leaves the current
	 * room and sets the room up again as an audience member.
	 */
	private void enterAnchorRoom(int type, int userId, AnchorInfo info) {
		// Invalid ids and the anchor already being watched are ignored, so a swipe onto the same
		// room does nothing.
		if(userId <= 0 || userId == RoomConfig.anchorId) {
			return;
		}
		if(info == null) {
			ApiClient.getJson(ServerUrls.userDetailUrl(userId))
			.to(com.rxjava.rxlife.RxLife.toMain(this)).subscribe(r -> {
				UserDetailResponseBean res = new Gson().fromJson(r.toString(), UserDetailResponseBean.class);
				// Only a reply whose code parses above zero and that has live room info triggers
				// the switch; any other reply is dropped without a message.
				if(res != null && UiUtils.parseInt(res.getCode()) > 0 && res.getData() != null && res.getData().liveRoomInfo != null) {
					enterAnchorRoom(type, userId, res.getData().liveRoomInfo);
				}
			}, e -> ToastUtils.show(R.string.change_room_error));
		}
		else {
			exitRoom(false);
			roomEnded = false;
			RoomConfig.initParams(false, info);
			setupRoom(null);
		}
	}

	/**
	 * A non-null saved state means the system is restoring the activity. The room cannot resume
	 * from it, so the app is relaunched from its launch intent and this screen finishes.
	 */
	private void setupRoom(Bundle savedInstanceState) {
		if(savedInstanceState != null) {
			Logger.warn(tag, "jdoe savedInstanceState is not null");
			ToastUtils.show(R.string.room_init_exception);
			Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
			if(intent != null) {
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			startActivity(intent);
			finish();
		}
		else {
			RoomConfig.roomIsOpen = true;
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			setContentView(R.layout.activity_room);
			// Network changes are only logged; both branches are empty.
			NetworkStateLiveData.getInstance(this).observe(this, netState -> {
				Logger.info(tag, "onChanged: netState=" + netState);
				if(netState == null) return;
				if(netState.isNetRecover) {
				}
				else if(netState.isNetInterrupt) {
				}
			});
			// The check is needed because EventBus throws when an object registers twice.
			if(!EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().register(this);
			}
			// Socket entry runs before the views exist; its result comes back later as
			// WM_ENTER_ROOM_SUCCESS or WM_ENTER_ROOM_FAIL.
			MainSocketCenter.get().enterRoom(this);
			initViews();
		}
	}

	/**
	 * Tears the room down in reverse of setupRoom. isPlayOver true means the live has finished: an
	 * anchor then also tells the server that the stream is leaving, and the end-of-live overlay is
	 * left in place.
	 */
	private void exitRoom(boolean isPlayOver) {
		RoomConfig.roomIsOpen = false;
		if(RoomConfig.isAnchor && isPlayOver) {
			MainSocketCenter.get().sendRoomPackage(ProtocolDef.AV_PRIVATE_PHONE_LEAVE_RTMP);
		}
		MainSocketCenter.get().leaveRoom();
		if(videoPresenter != null) {
			videoPresenter.unregisterEvents();
			videoPresenter = null;
		}
		removeWidgetsFragment();
		if(EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		// On a normal exit or room switch the old end screen is removed so the next room starts
		// without it.
		if(!isPlayOver && overlayFragment != null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.remove(overlayFragment);
			// State loss is allowed because this can run from onDestroy, after the state is saved.
			ft.commitAllowingStateLoss();
			overlayFragment = null;
		}
	}

	/**
	 * Reuses the widgets fragment when one exists and adds it only if it is not yet attached, so
	 * repeated setup does not add it twice.
	 */
	private void addWidgetsFragment() {
		if(widgetsFragment == null) {
			widgetsFragment = new RoomLayerFragment();
		}
		if(!widgetsFragment.isAdded()) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.view_widgets, widgetsFragment);
			ft.commit();
		}
	}

	private void showLiveFragment() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		overlayFragment = new AnchorEndFragment();
		ft.add(R.id.view_widgets, overlayFragment);
		ft.commit();
	}

	/**
	 * Audience end screen; the close button is hidden while it is shown.
	 */
	private void showEndAudienceFragment() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		overlayFragment = new RoomEndAudienceF();
		ft.add(R.id.view_widgets, overlayFragment);
		ft.commit();
		closeButton.setVisibility(View.GONE);
	}

	/**
	 * An anchor must confirm through a dialog, whose confirm ends the live via EndLiveListener. A
	 * viewer leaves the room and finishes at once.
	 */
	private void confirmExit() {
		if(RoomConfig.isAnchor) {
			CommonDialogDf dialog = CommonDialogDf.newInstance(getString(R.string.end_live), getString(R.string.end_live_msg), getString(R.string.ok), getString(R.string.cancel));
			dialog.setActionCallback(new EndLiveListener(this));
			dialog.showDialog(getSupportFragmentManager());
		}
		else {
			exitRoom(false);
			finish();
		}
	}

	/**
	 * Must run after setContentView, because every view is looked up again on each room setup.
	 */
	private void initViews() {
		closeButton = findViewById(R.id.room_close);
		closeButton.setOnClickListener(this);
		addWidgetsFragment();
		slideView = findViewById(R.id.view_root);
		slideView.setAnchors(RoomConfig.anchorList);
		// A swipe to another anchor goes through the same switch path as a WM_CHANGE_ROOM event.
		slideView.setOnSlideListener(info -> enterAnchorRoom(2, info.Userid, info));
		ViewGroup room = findViewById(R.id.live_video);
		videoPresenter = new RoomVideoPanel(this, room, getSupportFragmentManager());
		videoPresenter.startPlayback();
	}

	private void removeWidgetsFragment() {
		if(widgetsFragment != null) {
			widgetsFragment.destroyPanels();
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.remove(widgetsFragment);
			ft.commitAllowingStateLoss();
			widgetsFragment = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.room_close:
				// Before the live ends, closing asks to leave; afterwards the screen simply
				// finishes.
				if(!roomEnded) {
					confirmExit();
				}
				else {
					finish();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenUtil.setTransparentStatusBar(getWindow());
		setupRoom(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		Logger.warn(tag, "onDestroy");
		super.onDestroy();
		// A room already torn down by the end of the live has roomIsOpen false and is not torn
		// down a second time.
		if(RoomConfig.roomIsOpen) {
			exitRoom(false);
		}
		System.gc();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(RoomEvent event) {
		if(event == null) {
			return;
		}
		// Logs the action in hex.
		Logger.info(tag, "onEvent RoomEvent " + Integer.toHexString(event.action));
		switch(event.action) {
			case EventDefine.WM_ANCHOR_END_LIVE:
				roomEnded = true;
				// The live is over: tear down with isPlayOver true and show the audience end
				// screen.
				exitRoom(true);
				showEndAudienceFragment();
				break;
			case EventDefine.WM_ENTER_ROOM_SUCCESS:
				// The video panel starts pushing only after the socket entry succeeded; an anchor
				// then also asks for its RTMP upstream with the URL in RoomConfig.liveInfo.
				slideView.setLoginRoomSuccess(true);
				if(videoPresenter != null) {
					videoPresenter.startPushing();
					if(RoomConfig.isAnchor) {
						MainSocketCenter.get().sendRoomPackage(new RoomSocketEvent(ProtocolDef.AV_PRIVATE_PHONE_APPLY_RTMP, RoomConfig.liveInfo.UpRtmpUrl));
					}
				}
				requestRoomInfo();
				break;
			case EventDefine.WM_ENTER_ROOM_FAIL:
				// objects[0] holds the failure text; after showing it, the normal leave flow runs,
				// which for an anchor asks for confirmation.
				CommonDialogDf.newInstance((String)event.objects[0]).showDialog(getSupportFragmentManager());
				confirmExit();
				break;
			case EventDefine.WM_CHANGE_ROOM:
				// objects carry the switch type, the target user id and an AnchorInfo that may be
				// null, in that order.
				int type = (Integer)event.objects[0];
				int userId = (Integer)event.objects[1];
				AnchorInfo anchorInfo = event.objects[2] != null ? (AnchorInfo)event.objects[2] : null;
				this.enterAnchorRoom(type, userId, anchorInfo);
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled, so a held key does not open the dialog again.
		if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if(roomEnded) {
				return super.onKeyDown(keyCode, event);
			}
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reports the current anchor to the recently-watched list; the reply is not used, and RxLife
	 * ties the request to this activity's lifecycle.
	 */
	public void requestRoomInfo() {
		ApiRequest.get(ServerUrls.recentLookAddUrl(RoomConfig.anchorId))
		.toObservable().to(com.rxjava.rxlife.RxLife.toMain(this)).subscribe();
	}

	/**
	 * Runs when the anchor confirms ending the live: teardown with isPlayOver sends the
	 * stream-leave packet, then the anchor end screen is shown.
	 */
	public void onRoomClosed() {
		roomEnded = true;
		exitRoom(true);
		showLiveFragment();
	}
}
