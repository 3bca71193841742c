/*
 * Bob enters anchor 20001's room from a two-anchor list and follows the anchor, and then the
 * server ends the live. The viewer's end card must count that follow as one new fan. A swipe on
 * the end card moves him into anchor 20002's room on the same activity. A back key press, down
 * then up, must then take him out of that room on the server.
 */
package room;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huankuai.live.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import room.view.RoomEndAudienceF;
import server.Room;
import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class RoomLiveEndTest {
    @Test
    public void anchorEndingShowsTheViewersEndCardWithTheNewFans() throws Exception {
        // The list gives the room a next anchor, 20002, which the swipe later enters.
        new RoomLauncher(RoomFlow.home("bob", "bob123")).enterRoomWithList(RoomFlow.anchor(20001), false, List.of(RoomFlow.anchor(20001), RoomFlow.anchor(20002)));
        RoomActivity room = Flow.next(RoomActivity.class);
        RecyclerView users = room.findViewById(R.id.room_users);
        Flow.waitFor(() -> users.getAdapter() != null && users.getAdapter().getItemCount() > 0);
        RoomFlow.followAnchor(room);
        Room.endLive(30001);
        Flow.waitFor(() -> room.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RoomEndAudienceF && f.getView() != null
                && "New fans: 1".equals(((TextView) f.getView().findViewById(R.id.add_fans)).getText().toString())));

        // sliding on from the end card enters the next anchor's room, which back leaves as any room
        RoomFlow.swipeUp(room);
        Flow.waitFor(() -> Room.members(30002).contains(10002));
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Flow.waitFor(() -> Room.members(30002).isEmpty());
    }
}
