package room;

import static org.junit.Assert.assertTrue;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Room;
import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class RoomLeaveTest {
    @Test
    public void closeLeavesTheRoomAndReturnsToTheHall() throws Exception {
        RoomActivity room = RoomFlow.watch("alice", "alice123");
        room.findViewById(R.id.room_close).performClick();
        assertTrue(room.isFinishing());
        Flow.waitFor(() -> Room.members(30001).isEmpty());
    }
}
