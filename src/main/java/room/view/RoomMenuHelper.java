/*
 * Builds the user-info dialog for a room user, wires it to a RoomActionHandler, and checks and
 * sends chat text typed in the @-mention dialog. Its two dialog fields are read and written by
 * RoomActionHandler and FollowResultCallback.
 */
package room.view;

import android.app.Activity;
import android.text.TextUtils;

import com.huankuai.live.R;

import store.RoomConfig;

import ui.adapter.ChatTypeAdapter;
import ui.base.BaseActivity;
import ui.dialog.LiveSendDialog;
import ui.dialog.UserInfoDialog;
import ui.util.ChatSendUtil;
import ui.util.ToastUtils;

public class RoomMenuHelper {
    /**
     * Set by RoomActionHandler.onAtClick; null until then.
     */
    LiveSendDialog atDialog;
    UserInfoDialog menuDialog;

    public RoomMenuHelper(Activity activity, int userId) {
        this(activity, userId, null);
    }

    public RoomMenuHelper(Activity activity, int userId, UserInfoDialog.UserInfoListener listener) {
        // A userId of -1 builds nothing and leaves menuDialog null, so users of the field must
        // check for null.
        if (userId == -1) return;
        menuDialog = new UserInfoDialog();
        // The activity must be a BaseActivity, or the cast throws ClassCastException.
        menuDialog.loadUserDetail((BaseActivity) activity, userId);
        menuDialog.setListener(new RoomActionHandler(this, activity, listener, userId));
    }

    /**
     * Public and private types only warn on empty text. The two trumpet types are refused outright
     * in secret rooms and otherwise also warn on empty text. Any other type skips all checks.
     */
    public void checkSpeakable(String text, int type, String giftname, int id) {
        if (type == ChatTypeAdapter.PUBLIC_TYPE || type == ChatTypeAdapter.PRIVATE_TYPE) {
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showRes(R.string.speak_something);
            }
        } else if (type == ChatTypeAdapter.SMALL_CHAT_TYPE || type == ChatTypeAdapter.BIG_CHAT_TYPE) {
            if (RoomConfig.isSecret) {
                ToastUtils.showRes(R.string.secret_trumpet_forbid);
                return;
            } else {
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showRes(R.string.speak_something);
                }
            }
        }
        // Sending depends only on non-empty text, so empty text is never sent; for example, "hi"
        // of PUBLIC_TYPE goes straight to sendTrumpet.
        if (!TextUtils.isEmpty(text)) {
            new ChatSendUtil(null).sendTrumpet(true, text, type, giftname, id);
        }
    }
}
