/*
 * Receives the result of a follow request made from a chat row. When the followed user is the
 * room's anchor, a success bumps the stored follow count, swaps in the followed icon, marks the
 * message followed, notifies the panel and adds a "followed the anchor" line to the chat. For any
 * other user it only shows a toast. Each success then posts an attention-list refresh event.
 */
package room;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.huankuai.live.R;

import app.http.ApiClient;
import app.http.MessageToaster;
import app.storage.UserInfoStore;

import entity.ChatMessageBean;
import entity.UserDetailInfo;

import event.RoomSocketEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import store.RoomConfig;

class FollowResultCallback implements ApiClient.ApiCallback {
    final ChatMessageBean chatMessage;
    final RoomChatFragment chatPanel;
    final View clickedView;
    final int userId;

    @Override
    public void onSuccess(JSONObject jSONObject) {
        if (userId == RoomConfig.anchorId) {
            UserDetailInfo userInfo = UserInfoStore.getUserInfo();
            // The follow count is stored as a decimal string, so it is parsed, incremented and
            // written back. For example, "12" becomes "13", and a non-numeric value throws
            // NumberFormatException here.
            userInfo.setFollow(String.valueOf(Integer.parseInt(userInfo.getFollow()) + 1));
            ((ImageView) clickedView).setImageResource(R.mipmap.chat_atten);
            chatMessage.setAttentioned(true);
            chatPanel.sendAttention(userId);
            chatPanel.onMessageReceived(new ChatMessageBean(userInfo.getNickName() + "\t关注了主播", 3));
        } else {
            Toast.makeText(chatPanel.context, "关注成功", Toast.LENGTH_SHORT).show();
        }
        EventBus.getDefault().post(new RoomSocketEvent(RoomSocketEvent.ACTION_REFRESH_ATTENTION_LIST));
    }

    @Override
    public void onError(Throwable th) {
        MessageToaster.handleError(this, th);
    }

    @Override
    public void onFailure(String str, String str2) {
        // Code "1002" swaps in the same followed icon as a success but leaves the message state
        // and the follow count unchanged. Any other code shows the server's message as a toast.
        if ("1002".equals(str)) {
            ((ImageView) clickedView).setImageResource(R.mipmap.chat_atten);
        } else {
            Toast.makeText(chatPanel.context, str2, Toast.LENGTH_SHORT).show();
        }
    }

    FollowResultCallback(RoomChatFragment roomChatFragment, int i, View view, ChatMessageBean chatMessageBean) {
        chatPanel = roomChatFragment;
        userId = i;
        clickedView = view;
        chatMessage = chatMessageBean;
    }
}
