/*
 * Bottom-sheet dialog that fetches one user's detail record, shows it and routes the user's
 * actions to a UserInfoListener. loadUserDetail stores the activity and the user id, then requests
 * the detail JSON. Only when the reply parses with non-null data does it show the sheet and fill
 * the views found in initViews. One shared click listener handles every clickable view. The nested
 * menu, confirm and report-reason dialogs are created on first use and then reused, and they read
 * userId, nickName and forbidden from this dialog when they are built or confirmed.
 */
package ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.huankuai.live.R;

import entity.UserDetailInfo;
import entity.UserDetailResponseBean;

import app.common.EmptyUtil;
import app.common.Logger;
import app.common.ServerUrls;
import app.http.ApiClient;
import app.util.CountFormatter;

import store.MyInfo;

import ui.ArchorLevelView;
import ui.ConfirmDialog;
import ui.base.BaseActivity;
import ui.util.ImageLoader;
import ui.util.SpanText;
import ui.util.ViewUtils;

public class UserInfoDialog extends BaseBottomSheetDialog  {
	
	/**
	 * Set by loadUserDetail; it supplies the fragment manager for show() and the context for
	 * toasts and the nested dialogs, so loadUserDetail must run before any of those are used.
	 */
	BaseActivity activity;
	
	private SimpleDraweeView headPic;
	private ImageView onWheatIcon;
	private TextView reportButton;
	private TextView usernameView;
	private ImageView sexIcon;
	private ArchorLevelView levelView;
	private TextView locationView;
	private TextView realNameView;
	private TextView concernCountView;
	private TextView fansCountView;
	private TextView outCrystalView;
	private TextView receiveCrystalView;
	private TextView concernButton;
	private TextView atButton;
	private TextView giftButton;
	private TextView forbiddenButton;
	private boolean forbidden;
	
	/**
	 * The viewer's own base level, read in initViews; ForbidMenuDialog adds two extra entries when
	 * it is 300 or more.
	 */
	int baseLevel;
	
	int userId;
	String nickName;
	boolean concerned;
	
	UserInfoListener listener2;
	
	public interface UserInfoListener {
		void onConcernClick(int userId, boolean concerned);
		
		void onForbidClick(int userId, boolean forbidden);

		void onReport(int userId, String nickName, String reason, int reportType);

		void onHeadClick(int userId);

		void onWheatClick(int userId);

		void onGiftClick(int userId, String nickName);

		void onAtClick(int userId);

		void onReportClick(int userId);
	}

	@Override
	protected void initViews() {
		headPic = contentView.findViewById(R.id.sdv_head_pic);
		onWheatIcon = contentView.findViewById(R.id.iv_on_wheat);
		reportButton = contentView.findViewById(R.id.tv_on_report);
		usernameView = contentView.findViewById(R.id.tv_username);
		sexIcon = contentView.findViewById(R.id.iv_sex);
		levelView = contentView.findViewById(R.id.view_userlevel);
		locationView = contentView.findViewById(R.id.tv_location);
		realNameView = contentView.findViewById(R.id.tv_realname);
		concernCountView = contentView.findViewById(R.id.tv_concern_count);
		fansCountView = contentView.findViewById(R.id.tv_fans_count);
		outCrystalView = contentView.findViewById(R.id.tv_out_crystal_count);
		receiveCrystalView = contentView.findViewById(R.id.tv_receive_crystal_count);
		concernButton = contentView.findViewById(R.id.btn_concern);
		atButton = contentView.findViewById(R.id.btn_at);
		giftButton = contentView.findViewById(R.id.btn_gift);
		forbiddenButton = contentView.findViewById(R.id.btn_forbidden);
		baseLevel = MyInfo.get().getBaseLevel();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.dialog_person_info;
	}

	/**
	 * Writes cat followed by count into view as one SpanText, applying the gray color and the 1.2
	 * scale through the builder.
	 */
	private void setStatText(TextView view, String cat, String count) {
		SpanText.Builder ss = SpanText.of(cat);
		ss.color(ContextCompat.getColor(context, R.color.tv_gray_color));
		ss.append(count);
		ss.scale(1.2f);
		view.setText(ss.build());
	}

	private void showUserInfo(UserDetailInfo userInfo) {
		// An empty detail record shows a failure toast, and the sheet is never shown.
		if (EmptyUtil.isEmpty(userInfo)) {
			Toast.makeText(activity,"用户信息拉取失败",Toast.LENGTH_SHORT).show();
			return;
		}
		// The sheet is shown before its fields are filled, using the class's simple name as the
		// fragment tag.
		show(activity.getSupportFragmentManager(), UserInfoDialog.class.getSimpleName());
		
		ImageLoader.loadImage(headPic, userInfo.getHeadImg());
		nickName = userInfo.getNickName();
		// The name line reads nickname(id); for example, nickname "nick" with id 42 shows as
		// nick(42).
		SpanText.Builder builder = SpanText.of(userInfo.getNickName());
		builder.append("(");
		builder.append(String.valueOf(userInfo.getUserid()));
		builder.append(")");
		usernameView.setText(builder.build());
		// Sex code 1 picks the male icon; every other value, including 0 or an unknown code, picks
		// the female icon.
		sexIcon.setImageResource(userInfo.getUserSex() == 1 ? R.mipmap.profile_male : R.mipmap.profile_female);
		levelView.showLevel(userInfo.getConsumptionLevel(), userInfo.getBaseLevel());
		locationView.setText(userInfo.getUserLocation());
		
        setStatText(concernCountView, "", userInfo.getFollow());//关注
        setStatText(fansCountView, "", String.valueOf(userInfo.getFans()));//粉丝
        // Crystal counts go through CountFormatter, while the follow and fan counts are shown as
        // they arrive.
        setStatText(outCrystalView, "", CountFormatter.formatCount(userInfo.getGiveCrystal()));//送出
        setStatText(receiveCrystalView, "", CountFormatter.formatCount(userInfo.getGetWafer()));//收取

		realNameView.setText(userInfo.getUserTrueName());
		// The real-name line is hidden when the value is empty.
		ViewUtils.setVisible(realNameView, EmptyUtil.isNotEmpty(userInfo.getUserTrueName()));
		// Any non-zero isMyFriend value marks the user as already followed.
		setConcerned(userInfo.getIsMyFriend() != 0);
		atButton.setText("");

		headPic.setOnClickListener(clickListener);
        reportButton.setOnClickListener(clickListener);
        onWheatIcon.setOnClickListener(clickListener);
        concernButton.setOnClickListener(clickListener);
        atButton.setOnClickListener(clickListener);
        giftButton.setOnClickListener(clickListener);
        forbiddenButton.setOnClickListener(clickListener);
	}
	
	/**
	 * A single listener instance bound to this dialog, shared by all seven clickable views.
	 */
	private View.OnClickListener clickListener = new DialogClickListener(this);
	
	/**
	 * Creates the report-reason dialog on the first call and reuses it; each call resets its type
	 * and title before showing it.
	 */
	void showReportReasonDialog(int reportType, String reason) {
		if (reportReasonDialog == null) {
			reportReasonDialog = new ReportReasonDialog(activity);
		}
		reportReasonDialog.showFor(reportType, reason);
	}
	
	/**
	 * Requests the detail JSON for userId and parses it into UserDetailResponseBean before calling
	 * showUserInfo. A reply that is empty or contains no '{' shows a failure toast. A parse
	 * exception is only logged, and a request error shows its message as a toast.
	 */
	public void loadUserDetail(BaseActivity activity, int userId) {
		this.activity = activity;
		this.userId = userId;
		ApiClient.getJson(ServerUrls.userDetailUrl((long) userId))
				.subscribe(response ->{
					String data = response.toString();
					if (!EmptyUtil.isNotEmpty(data) || !data.contains("{")) {
						Toast.makeText(activity,"用户信息拉取失败",Toast.LENGTH_SHORT).show();
						return;
					}
					try {
						UserDetailResponseBean responseBean = new Gson().fromJson(data,UserDetailResponseBean.class);
						// A parsed response with null data shows nothing, not even a toast.
						if (responseBean.getData() != null) {
			                showUserInfo(responseBean.getData());
			           }
					} catch (Exception e) {
						Logger.error(tag,"getUserDetail: "+e.getMessage());
					}
				},e->{
					Toast.makeText(activity,e.getMessage(),Toast.LENGTH_SHORT).show();
				});
	}

	public void setListener(UserInfoListener listener) {
		this.listener2 = listener;
	}
	
	/**
	 * Returns before storing the flag if initViews has not run yet, so a call made before the
	 * views exist leaves concerned unchanged.
	 */
	public void setConcerned(boolean concerned) {
		if (concernButton == null) {
			return;
		}
		this.concerned = concerned;
		concernButton.setText(concerned ? "" : "");
	}
	
	/**
	 * Moderation menu: entry 0 opens the ban confirmation, and every later entry opens the
	 * report-reason dialog with its index minus one as the report type. With baseLevel at 300 or
	 * more the menu has four entries, otherwise two. The list is fixed at construction, and only
	 * entry 0's text is refreshed later.
	 */
	class ForbidMenuDialog extends BaseItemsDialog {
		
		String[] menuItems;
		
		public ForbidMenuDialog(Context context) {
			super(context);
			Logger.log("isForbidden===>"+forbidden);
			// administrators from base level 300 get the kick and ban entries
			menuItems = baseLevel >= 300 ? new String[]{forbidden ? "" : "", "", "踢出房间并拉黑", "踢出大厅并封号"}
					: new String[]{forbidden ? "" : "", ""};
        }
		
		@Override
		public void onItemSelected(int position) {
			if (position == 0) {
				configureWindow();
			} else {
				// For example, position 3 in the four-entry menu sends report type 2, with entry
				// 3's text as the title.
				showReportReasonDialog(position - 1, menuItems[position]);
			}
		}

		@Override
		public ItemsConfig createConfig() {
			ItemsConfig config = new ItemsConfig();
			config.title = "";
			config.items = menuItems;
			return config;
		}
		
		public void showMenu() {
			super.show();
			// Runs after show() so that entry 0's text reflects forbidden at the time of showing,
			// not at construction.
			refreshForbidText();
		}
		
		public void refreshForbidText() {
			if (itemViews != null && itemViews[0] != null) {
				itemViews[0].setText(forbidden ? "" : "");
			}
		}
	}
	
	ForbidMenuDialog forbidMenu;
	
	/**
	 * Creates the moderation menu on the first call and reuses it afterwards; configureWindow does
	 * the same for the confirm dialog.
	 */
	void bindBackKey() {
		if (forbidMenu == null) {
			forbidMenu = new ForbidMenuDialog(activity);
		}
		forbidMenu.showMenu();
	}
	
	ForbidConfirmDialog forbidConfirm;
	
	void configureWindow() {
		if (forbidConfirm == null) {
			forbidConfirm = new ForbidConfirmDialog(activity);
		}
		forbidConfirm.show();
	}
	
	class ForbidConfirmDialog extends ConfirmDialog {
		public ForbidConfirmDialog(Context context) {
			super(context);
		}
		
		@Override
		public void onConfirm() {
			// The listener receives userId and the current forbidden value; nothing happens when
			// no listener is set.
			if (listener2 != null) {
				listener2.onForbidClick(userId, forbidden);
			}
		}

		@Override
		public DialogContent createContent() {
			// Reuses the existing content object when there is one, and rewrites its title and
			// text on every build from the current nickName and flag.
			DialogContent dialogContent = content == null ? new DialogContent() : content;
			dialogContent.title = forbidden ? "" : "";
			dialogContent.text = "" + nickName + dialogContent.title + "";
			return dialogContent;
		}
	}
	
	ReportReasonDialog reportReasonDialog;
	
	class ReportReasonDialog extends BaseInputDialog {

		public ReportReasonDialog(Context context) {
			super(context);
		}
		
		String reason;
		String defaultText = "";
		int reportType = 0;
		
		public void showFor(int reportType, String reason) {
			this.reportType = reportType;
			this.reason = reason;
			show();
		}
		
		@Override
		public void onConfirm(CharSequence text) {
			// Empty input falls back to defaultText. Other input is trimmed and cut to its first 6
			// characters, so "  spam message " becomes "spam m".
			String content = TextUtils.isEmpty(text) ?  defaultText : text.toString().trim();
			if (content.length() > 6) {
				content = content.substring(0, 6);
			}
			if (listener2 != null) {
				listener2.onReport(userId, nickName, content, reportType);
			}
		}
		
		@Override
		public InputConfig createConfig() {
			// Reuses the existing config when there is one, and sets its title from the reason
			// stored by showFor.
			InputConfig inputConfig = config == null ? new InputConfig() : config;
			inputConfig.title = reason;
			inputConfig.hint = "" + defaultText;
			inputConfig.content = "" + nickName + reason + "";
			return inputConfig;
		}
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
}
