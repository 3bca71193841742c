/*
 * Top bar of the live room: the anchor's avatar and name, the follow button, the horizontal
 * audience strip, the family anchor list, and the guard and intimacy counters. The base class
 * delivers room callbacks (users joining, leaving or updated, attention and guard changes) that
 * feed addUser and the counters. The audience strip is backed by the static RoomInfo.m_userList,
 * which unregisterEvents clears when the room ends. Follow state comes from queryFollowState
 * through a delayed Handler message that FriendStatusHandler handles, and a follow tap goes
 * through FollowCallback.
 */
package room;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ServerUrls;
import app.http.ApiClient;

import com.google.gson.Gson;
import com.huankuai.live.R;

import entity.RoomAnchorInfo;
import entity.RoomInfo;
import entity.UserDetailInfo;
import entity.UserDetailResponseBean;

import event.AnchorEvent;
import event.EventDefine;
import event.VideoEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import room.adapter.RoomFamilyAdapter;
import room.view.RoomMenuHelper;
import room.view.RoomMoreDialog;

import store.RoomConfig;
import store.UserPreUtils;

import tools.glide.ImageLoader;

import ui.activity.RoomLoveRankActivity;
import ui.adapter.UserDetailAdapter;
import ui.util.ChatSendUtil;
import ui.util.ViewUtils;
import ui.view.CircularImage;
import ui.view.SpacingItemDecoration;

import util.ClickUtils;
import static util.DimenUnit.dip;
import app.util.CountFormatter;
import app.util.UrlUtil;

public class RoomPanel extends RoomEventHandler implements View.OnClickListener {
	/**
	 * Package-private so the item click listeners can throttle taps on it.
	 */
	RecyclerView userList;
	/**
	 * Package-private so FriendStatusHandler and onAttentionChanged can show or hide it.
	 */
	ImageView followButton;

	private View familyTitleLayout;
	private RecyclerView familyList;
	private UserDetailAdapter userAdapter;
	private RoomFamilyAdapter familyAdapter;

	private TextView anchorNickname;
	private CircularImage anchorIcon;
	private RoomMenuHelper profileDialog;

	private TextView liveNumText;

	private Drawable guardIconTitle;
	private Drawable guardIconNoNum;

	private TextView guardText;

	private TextView intimacyText;

	private RoomMoreDialog moreDialog;

	/**
	 * Users that arrive while userList is still null; initUserList puts them at the front of the
	 * shared list.
	 */
	private List<UserDetailInfo> pendingUsers = new ArrayList<>();

	private LayoutAnimationController listAnimation;

	/**
	 * Built on the constructing thread's Looper; delivers the delayed follow-state message to
	 * FriendStatusHandler.
	 */
	private Handler handler = new Handler(new FriendStatusHandler(this));

	public RoomPanel(FragmentActivity activity, ViewGroup room, FragmentManager fm) {
		super(activity, room, fm);
		initViews();
	}

	/**
	 * The anchor cannot follow themselves; the reply is handled by FollowCallback.
	 */
	private void followAnchor() {
		if(UserPreUtils.getMyId() == RoomConfig.anchorId) {
			return;
		}
		ApiClient.requestWithListener(ServerUrls.followOneUrl(RoomConfig.anchorId), new FollowCallback(this));
	}

	/**
	 * RoomConfig.isAnchorAttention is set as soon as the reply arrives, and the chat gets the follow
	 * line then. The button follows 500 ms later through handler.
	 */
	private void queryFollowState() {
		ApiClient.getJson(ServerUrls.userDetailUrl(RoomConfig.anchorId))
		.subscribe(r -> {
			UserDetailResponseBean bean = new Gson().fromJson(r.toString(), UserDetailResponseBean.class);
			Message message = Message.obtain();
			message.obj = bean;
			RoomConfig.isAnchorAttention = bean.getData().getIsMyFriend() > 0;
			// Requires the chat fragment to be registered under the tag "chat".
			new ChatSendUtil((RoomChatFragment) fragmentManager.findFragmentByTag("chat")).sendEntryNotice();
			handler.sendMessageDelayed(message, 500);
		});
	}

	/**
	 * Creates the adapter only once and only when the shared list already has users; queued users
	 * are placed first and the queue is cleared so they are not added twice.
	 */
	private void initUserList() {
        if(userAdapter == null && RoomInfo.m_userList.size() != 0) {
            List<UserDetailInfo> data = RoomInfo.m_userList;
            if(data.size() == 0) {
                UserDetailInfo user = new UserDetailInfo();
                data.add(user);
            }
            if(pendingUsers.size() != 0) {
                data.addAll(0, pendingUsers);
                pendingUsers.clear();
            }
            userAdapter = new UserDetailAdapter(activity, data);
            userList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            userList.setAdapter(userAdapter);
            userAdapter.setOnItemClickListener(new FamilyItemClickListener(this));
            userAdapter.notifyDataSetChanged();
        }
	}

	@SuppressLint("UseCompatLoadingForDrawables")
	private void initViews() {
		anchorIcon = container.findViewById(R.id.anchor_icon);
		String headimg = RoomConfig.liveInfo.Headimg;
		if(headimg != null) {
			ImageLoader.loadAvatar(activity, UrlUtil.withHttps(headimg), anchorIcon);
		}
		userList = container.findViewById(R.id.room_users);
		anchorIcon.setBorder(0);
		anchorIcon.setOnClickListener(this);
		anchorNickname = container.findViewById(R.id.anchor_nickname);
		anchorNickname.setText(RoomConfig.anchorNick);
		followButton = container.findViewById(R.id.peer_follow);
		followButton.setOnClickListener(this);
		// An anchor does not see the follow button; a viewer's button waits for queryFollowState.
		if(RoomConfig.isAnchor) {
			followButton.setVisibility(View.GONE);
		}
		else {
			queryFollowState();
		}
		familyTitleLayout = container.findViewById(R.id.ly_family_title);
		familyTitleLayout.setOnClickListener(this);
		liveNumText = container.findViewById(R.id.tv_live_home_num);
		familyList = container.findViewById(R.id.family_list);
		TextView roomNameText = container.findViewById(R.id.family_title);
		roomNameText.setText(RoomConfig.liveInfo.RoomName);
		intimacyText = container.findViewById(R.id.intimacy);
		intimacyText.setOnClickListener(this);
		refreshIntimacyText();
		guardText = container.findViewById(R.id.guard);
		guardText.setOnClickListener(this);
		Button moreButton = container.findViewById(R.id.room_more);
		if(RoomConfig.isAnchor) {
			moreButton.setBackgroundResource(R.mipmap.ic_setting);
		}
		moreButton.setOnClickListener(this);
		// Both guard drawables are loaded before refreshGuardText, which picks one of them.
		guardIconNoNum = activity.getResources().getDrawable(R.mipmap.icon_guard_nonum);
		guardIconTitle = activity.getResources().getDrawable(R.mipmap.icon_guard_title);
		refreshGuardText();
		initUserList();
	}

	@SuppressLint("SetTextI18n")
	private void refreshGuardText() {
		if(guardText == null) {
			return;
		}
		int guardNum = RoomInfo.guardList.size();
		guardText.setText("守护" + guardNum + "人");
		Drawable drawable = guardNum > 0 ? guardIconTitle : guardIconNoNum;
		guardText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	private void showMoreDialog() {
		if(moreDialog == null) {
			moreDialog = new RoomMoreDialog(fragmentManager);
		}
		moreDialog.showDialog(fragmentManager);
	}

	/**
	 * Does nothing while RoomInfo.anchorList is null or empty. The first show builds the adapter,
	 * spacing and layout animation; later shows only hand the current list to the adapter. Clicks
	 * switch between GONE and VISIBLE; any other visibility is left as it is.
	 */
	private void toggleFamilyList() {
		final ArrayList<RoomAnchorInfo> anchorList = RoomInfo.anchorList;
		if(anchorList == null || anchorList.size() <= 0) {
			return;
		}
		if(familyList.getVisibility() == View.GONE) {
			if(familyAdapter == null) {
				familyAdapter = new RoomFamilyAdapter(activity, RoomInfo.anchorList);
				familyList.setAdapter(familyAdapter);
				familyAdapter.setLinearLayoutManager(familyList, false);
				SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(dip.toPx(5.0F), 4);
				familyList.addItemDecoration(spacingItemDecoration);//设置间距
				Animation animation = AnimationUtils.loadAnimation(activity, R.anim.list_anim);
				listAnimation = new LayoutAnimationController(animation, 1);
				listAnimation.setOrder(LayoutAnimationController.ORDER_NORMAL);
				// Each child starts 0.3 of the animation's length after the one before it.
				listAnimation.setDelay(0.3f);
			}
			else {
				familyAdapter.setList(RoomInfo.anchorList);
			}
			familyList.setVisibility(View.VISIBLE);
			familyList.setLayoutAnimation(listAnimation);
		}
		else if(familyList.getVisibility() == View.VISIBLE) {
			familyList.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onUserInfoUpdated(int listIndex, int errorCode, UserDetailInfo user) {
		// Updates without a nickname are skipped so blank entries do not reach the strip.
		if(user == null) {
			return;
		}
		String nick = user.getNickName();
		if(nick == null || nick.length() == 0) {
			return;
		}
		addUser(user, 0);
	}

	@Override
	protected void onAttentionChanged(int peerId, boolean isAnchorAttention) {
		int anchorId = RoomConfig.anchorId;
		// Only attention to the current anchor matters, and never when the user is that anchor.
		if(peerId == anchorId && anchorId != UserPreUtils.getMyId()) {
			RoomConfig.isAnchorAttention = isAnchorAttention;
			ViewUtils.setVisible(followButton, !isAnchorAttention);
		}
	}

	@SuppressLint("SetTextI18n")
	public void addUser(UserDetailInfo info, int action) {
        if(userAdapter == null && userList != null) {
            ArrayList<UserDetailInfo> users = RoomInfo.m_userList;
            userAdapter = new UserDetailAdapter(activity, users);
            userList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            userList.setAdapter(userAdapter);
            userAdapter.setOnItemClickListener(new MemberItemClickListener(this));
            userAdapter.notifyDataSetChanged();
        }
        else if(userList == null) {
            pendingUsers.add(info);
        }

        if(userAdapter != null) {
            // 0：加入，1：移除
            if(action == 0) {
                userAdapter.addUser(info);
            }
            else if(action == 1) {
                userAdapter.removeUser(info);
            }
            userAdapter.notifyDataSetChanged();
            // The count is written only while the label starts with "0"; for example "0" with 5
            // users becomes "5人", after which later changes leave it as it is.
            if(liveNumText.getText().toString().startsWith("0")) {
                liveNumText.setText(RoomInfo.m_userList.size() + "人");
            }
        }

	}

	@Override
	protected void onUserAdded(UserDetailInfo info, boolean isAnchor) {
		if(info != null) {
			addUser(info, 0);
		}
	}

	@Override
	protected void onUserLeave(int listIndex, int errorCode, UserDetailInfo info) {
		if(info != null) {
			addUser(info, 1);
		}
	}

	@Override
	protected void onGuardUsersChanged() {
		refreshGuardText();

	}

	/**
	 * The shared user lists are cleared so the next room does not show this room's audience.
	 */
	@Override
	public void unregisterEvents() {
		super.unregisterEvents();
		RoomInfo.m_userList.clear();
		RoomInfo.m_mapUserList.clear();
		pendingUsers.clear();
	}

	@Override
	public void onClick(View v) {
		// canTrigger comes from the base class; a false result drops every click here.
		if(!canTrigger()) {
			return;
		}
		switch(v.getId()) {
			case R.id.anchor_icon:
				// Taps on the avatar less than 1000 ms apart open only one menu.
				if(ClickUtils.isFastClick(anchorIcon, 1000L)) {
					return;
				}
				profileDialog = new RoomMenuHelper(this.activity, RoomConfig.anchorId);
				break;
			case R.id.peer_follow:
				followAnchor();
				break;
			case R.id.ly_family_title:
				toggleFamilyList();
				break;
			case R.id.intimacy:
				activity.startActivity(new Intent(activity, RoomLoveRankActivity.class));
				break;
			case R.id.room_more:
				// For an anchor the more button posts a VideoEvent instead of opening the dialog;
				// a viewer's dialog is created once and reused.
				if(RoomConfig.isAnchor) {
					EventBus.getDefault().post(new VideoEvent(1537));
				}
				else {
					showMoreDialog();
				}
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(AnchorEvent event) {
		if(event == null) {
			return;
		}
		switch(event.action) {
			// The family list is reloaded only while it is visible; the live count label shows the
			// anchor count in brackets, such as "(4)".
			case EventDefine.WM_ANCHORS_UPDATE:
				String itemCount;
				if(familyList.getVisibility() == View.VISIBLE) {
					if(familyAdapter != null) familyAdapter.setList(RoomInfo.anchorList);
				}
				itemCount = String.format(Locale.getDefault(), "(%d)", RoomInfo.anchorList.size());
				liveNumText.setText(itemCount);
				break;
			case EventDefine.INTIMACY_UPDATE:
				refreshIntimacyText();
				break;
		}
	}

	/**
	 * Fills the resource text with the formatted daily count first, then the online count.
	 */
	private void refreshIntimacyText() {
		if(intimacyText == null || activity == null) {
			return;
		}
		intimacyText.setText(activity.getString(R.string.room_intimacy, CountFormatter.formatCount(RoomConfig.dayOnlineCount), CountFormatter.formatCount(RoomConfig.onlineCount)));
	}
}
