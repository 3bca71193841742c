/*
 * Logs in as alice and enters anchor 20001's room. It checks the server's member list, the
 * anchor's name, the guard and intimacy labels, and that a LivePlayerFragment is attached. It then
 * gives alice an entry effect in the socket worker's shared room info and posts the avatar-star
 * event. Finally it waits for her name to appear in the bullet rows.
 */
package room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.huankuai.live.R;

import entity.AvatarShowBean;
import event.GiftEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Room;
import socket.RoomSocketWorker;
import support.Flow;
import ui.live.LivePlayerFragment;

@RunWith(RobolectricTestRunner.class)
public class RoomEnterTest {
    @Test
    public void enterAndWatch() throws Exception {
        RoomActivity room = RoomFlow.watch("alice", "alice123");
        assertEquals(List.of(10001), Room.members(30001));
        assertEquals("Anchor", RoomFlow.text(room, R.id.anchor_nickname));
        // Polled rather than asserted because the guard count and intimacy are filled in after the
        // audience row first shows.
        Flow.waitFor(() -> RoomFlow.text(room, R.id.guard).equals("守护1人") && RoomFlow.text(room, R.id.intimacy).contains("520"));
        boolean playing = false;
        for (Fragment f : room.getSupportFragmentManager().getFragments()) playing |= f instanceof LivePlayerFragment;
        assertTrue(playing);
        // A viewer with an entry effect (the server replacement sends none, so it is added here) is
        // greeted by name, in a room whose anchor is not in the user list.
        RoomSocketWorker.roomInfo.getUser("10001").userEffectList.add(new Gson().fromJson("{\"index\":\"1\",\"itemname\":\"Star\",\"itemType\":\"4\"}", AvatarShowBean.ItemBean.class));
        // The event makes the room read the effect list just added for user 10001, so the list has
        // to be changed before posting.
        EventBus.getDefault().post(new GiftEvent(GiftEvent.ACTION_DISPLAY_AVATOR_STAR));
        Flow.waitFor(() -> GiftFlow.find(room.findViewById(R.id.bullet_layout), v -> v instanceof TextView && "Alice".contentEquals(((TextView) v).getText())) != null);
    }
}
