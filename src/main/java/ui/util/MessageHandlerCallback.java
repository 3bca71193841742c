package ui.util;

import android.os.Handler;
import android.os.Message;

import com.huankuai.live.R;

/**
 * Handles send results posted by MessageSendTask: a failed send (socket not connected) is told to
 * the user.
 */
class MessageHandlerCallback implements Handler.Callback {
    static final int MSG_SENT = 1;
    static final int MSG_FAILED = 2;
    final ChatSendUtil util;

    MessageHandlerCallback(ChatSendUtil util) {
        this.util = util;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_FAILED) {
            ToastUtils.show(R.string.net_connection_failure);
            return true;
        }
        return msg.what == MSG_SENT;
    }
}
