/*
 * Reacts to taps in the user-info dialog for one user in a live room. Each handler does its own
 * work: it opens an @-mention send dialog, follows or unfollows over HTTP, or opens the profile or
 * report screen. For most actions it then forwards the tap to the optional outer listener. It
 * shares RoomMenuHelper's atDialog and menuDialog with the callbacks it creates, which reach back
 * through their owner field.
 */
package room.view;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.huankuai.live.R;

import event.GiftEvent;
import event.RoomSocketEvent;

import app.common.ServerUrls;
import app.http.ApiClient;
import app.storage.UserInfoStore;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import store.MyInfo;
import store.RoomConfig;
import store.UserPreUtils;

import ui.activity.AnchorDetailActivity;
import ui.dialog.LiveSendDialog;
import ui.dialog.ReportDialog;
import ui.dialog.UserInfoDialog;
import ui.util.ChatSendUtil;
import ui.util.ToastUtils;

class RoomActionHandler implements UserInfoDialog.UserInfoListener {
    final RoomMenuHelper helper;
    final Activity activity;
    final UserInfoDialog.UserInfoListener listener;
    /**
     * The user the dialog was opened for; handler methods also receive a userId argument, and each
     * step uses one or the other.
     */
    final int userId;

    RoomActionHandler(RoomMenuHelper helper, Activity activity, UserInfoDialog.UserInfoListener listener, int userId) {
        this.helper = helper;
        this.activity = activity;
        this.listener = listener;
        this.userId = userId;
    }

    @Override
    public void onReport(int userId, String nickName, String reason, int reportType) {
    }

    @Override
    public void onAtClick(int userId) {
        String sendTo;
        int at;
        if (this.userId == RoomConfig.anchorId) {
            sendTo = activity.getString(R.string.live_sendmsgat) + RoomConfig.anchorNick;
            at = this.userId;
        } else {
            // The lookup uses the argument userId, not the field.
            String nick = ChatSendUtil.getNickByUserId(userId);
            sendTo = activity.getString(R.string.live_sendmsgat) + nick;
            if (!TextUtils.isEmpty(nick)) {
                at = userId;
            } else {
                Toast.makeText(activity, "\u8be5\u7528\u6237\u5df2\u7ecf\u79bb\u5f00\u623f\u95f4", Toast.LENGTH_SHORT).show();
                at = 0;
            }
        }
        // The dialog is kept in helper.atDialog; its sends go through ChatAtCallback to
        // helper.checkSpeakable.
        helper.atDialog = new LiveSendDialog(activity, sendTo, at, new ChatAtCallback(this));
        helper.atDialog.show();
        if (listener != null) {
            listener.onAtClick(userId);
        }
    }

    /**
     * Public but not part of the listener interface. Only when the argument userId is the anchor
     * does it lower the stored follow count by one, so "5" becomes "4". In every case it then
     * posts the refresh event with false and switches the dialog's follow button off.
     */
    public void onUnfollowSuccess(int userId, int position, JSONObject jo) {
        if (userId == RoomConfig.anchorId) {
            int follow = Integer.parseInt(MyInfo.get().getFollow());
            follow = follow - 1;
            MyInfo.get().setFollow(String.valueOf(follow));
            UserInfoStore.getUserInfo().setFollow(String.valueOf(follow));
        }
        ToastUtils.showText("\u53d6\u6d88\u5173\u6ce8\u6210\u529f");
        EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.ACTION_REFRESH_ATTENTION_LIST, position, false));
        if (helper.menuDialog != null) {
            helper.menuDialog.setConcerned(false);
        }
    }

    @Override
    public void onGiftClick(final int id, String giftname) {
        // Acts only while the menu dialog is showing: it closes the dialog and posts a GiftEvent
        // carrying the gift id and name.
        if (helper.menuDialog != null && helper.menuDialog.isShowing()) {
            helper.menuDialog.dismiss();
            EventBus.getDefault().post(new GiftEvent(GiftEvent.ACTION_DISPLAY_GIFT_DIALOG, id, giftname));
        }
    }

    @Override
    public void onConcernClick(int userId, boolean follow) {
        if (follow) {
            if (this.userId == UserPreUtils.getMyId()) return;
            String url = ServerUrls.deleteFollowUrl(userId);
            ApiClient.requestWithListener(url, new JsonResponseCallback(this, this.userId, userId));
        } else {
            if (this.userId == UserPreUtils.getMyId()) {
                ToastUtils.showText("\u81ea\u5df1\u4e0d\u80fd\u5173\u6ce8\u81ea\u5df1");
                return;
            }
            String url = ServerUrls.followOneUrl(userId);
            // The followed user's id is passed as the position argument.
            ApiClient.ApiCallback callback = new FollowResultCallback(this, userId);
            ApiClient.requestWithListener(url, callback);
        }
        if (listener != null) {
            listener.onConcernClick(userId, follow);
        }
    }

    @Override
    public void onForbidClick(int userId, boolean follow) {
    }

    // The dialog has no wheat button wired, so this is never reached.
    @Override
    public void onWheatClick(int userId) {
    }

    @Override
    public void onHeadClick(int userId) {
        // Opens the profile screen for the tapped user, then forwards the tap.
        AnchorDetailActivity.launch(activity, userId);
        if (listener != null) {
            listener.onHeadClick(userId);
        }
    }

    @Override
    public void onReportClick(int userId) {
        ReportDialog reportDialog = new ReportDialog(activity, userId);
        // The report result is shown as a toast by ReportResultCallback.
        reportDialog.setOnReportListener(new ReportResultCallback(this));
        reportDialog.show();
        if (listener != null) {
            listener.onReportClick(userId);
        }
    }

}
