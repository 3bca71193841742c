/*
 * Handles a tap on a big banner by posting a room-change RoomEvent on the default EventBus, with
 * the host id from the tapped view's Integer tag. The tap is ignored when there is no context,
 * when the current user is the anchor and the item's Pk is "1", or when the tag is not an Integer.
 */
package ui.view.animation.bullet;

import android.view.View;

import entity.ChatFont;

import event.EventDefine;
import event.RoomEvent;

import org.greenrobot.eventbus.EventBus;

import store.RoomConfig;

import ui.util.ToastUtils;

class BulletClickListener implements View.OnClickListener {

    final BigBulletView outer;
    final ChatFont font;

    BulletClickListener(BigBulletView outer, ChatFont font) {
        this.outer = outer;
        this.font = font;
    }

    @Override
    public void onClick(View v) {
        if (outer.context == null) {
            return;
        }
        if (RoomConfig.isAnchor && font.Pk.equals("1")) {
            return;
        }
        if (!(v.getTag() instanceof Integer)) {
            return;
        }
        int targetId = (Integer) v.getTag();

        // For example, a tag of 0 shows a toast and posts nothing, and so does a tag equal to the
        // current anchorId.
        if (targetId <= 0) {
            ToastUtils.show("主播不存在");
            return;
        } else if (RoomConfig.anchorId == targetId) {
            ToastUtils.show("已经在当前房间了");
            return;
        }

        EventBus.getDefault().post(new RoomEvent(EventDefine.WM_CHANGE_ROOM, EventDefine.CHANGE_ROOM_FROM_FLOAT, targetId, null));
    }
}
