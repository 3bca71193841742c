/*
 * Reacts to LiveClient status codes for a LivePushFragment. Status 4 asks the client to reconnect
 * and, while the room is open, starts a periodic push-state check; every status-4 report starts
 * another checker. Statuses 3 and 5 show failure toasts, posted through the push container so they
 * run on its UI thread. Errors are only logged.
 */
package ui.live;

import android.widget.FrameLayout;

import com.huankuai.live.R;
import com.zalveren.livertmpclient.LiveClient;

import app.common.Logger;

import store.RoomConfig;

import ui.util.ToastUtils;

class PushStatusListener implements LiveClient.LiveListener {
    final LivePushFragment owner;

    PushStatusListener(LivePushFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int status) {
        Logger.info(owner.tag, "initPushData OnMediaStatus" + status);
    }

    @Override
    public void onStatus(int status) {
        FrameLayout viewGroup;
        Runnable runnable;
        Logger.info(owner.tag, "initPushData onRtmpStatus = " + status);
        if (status == 4) {
            if (owner.pusher != null) {
                owner.pusher.reconnect();
            }
            if (RoomConfig.roomIsOpen) {
                Logger.debug(owner.tag, "==========111");
                owner.startPushStateCheck();
            }
        } else if (status == 3) {
            viewGroup = owner.pushContainer;
            runnable = () -> ToastUtils.show(R.string.load_fail);
            viewGroup.post(runnable);
        } else if (status == 5) {
            viewGroup = owner.pushContainer;
            runnable = () -> ToastUtils.show(R.string.connect_video_socket_error);
            viewGroup.post(runnable);
        }
    }
}
