/*
 * Checks that leaving a room removes alice from the server's member list. This must hold both when
 * the room is closed by its close button and when it is finished by ActivityStack.finishOthers, as
 * logout does.
 */
package room;

import static org.junit.Assert.assertTrue;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Room;
import support.Flow;
import ui.activity.HomeActivity;
import ui.global.ActivityStack;

@RunWith(RobolectricTestRunner.class)
public class RoomLeaveTest {
    @Test
    public void closeLeavesTheRoomAndReturnsToTheHall() throws Exception {
        HomeActivity home = RoomFlow.home("alice", "alice123");
        RoomActivity room = RoomFlow.watch(home, 20001);
        room.findViewById(R.id.room_close).performClick();
        assertTrue(room.isFinishing());
        Flow.waitFor(() -> Room.members(30001).isEmpty());
        // finished while open by another path than its close button (as logout's finishOthers): it still leaves
        RoomActivity again = RoomFlow.watch(home, 20001);
        ActivityStack.finishOthers(home);
        assertTrue(again.isFinishing());
        // Under Robolectric, finishing an activity does not advance its lifecycle, so Flow.last is
        // driven through pause, stop and destroy before the leave is expected on the server.
        Flow.last.pause().stop().destroy();
        Flow.waitFor(() -> Room.members(30001).isEmpty());
    }
}
