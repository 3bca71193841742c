/*
 * Checks that a room whose live ended after it was listed refuses entry. The anchor's hall item is
 * fetched first, the server ends the live, and then the stale item is used to enter. The room must
 * show the server's refusal message in a CommonDialogDf, finish itself, and leave no members on
 * the server.
 */
package room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import happy.dialog.CommonDialogDf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Room;
import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class RoomEnterRefusedTest {
    @Test
    public void closedRoomRefusesWithItsMessage() throws Exception {
        ui.activity.HomeActivity home = RoomFlow.home("bob", "bob123");
        entity.AnchorInfo stale = RoomFlow.anchor(20001);
        Room.endLive(30001);
        RoomActivity room = RoomFlow.enter(home, stale);
        Flow.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("CommonDialogDf") != null);
        CommonDialogDf d = (CommonDialogDf) room.getSupportFragmentManager().findFragmentByTag("CommonDialogDf");
        assertEquals("房间关闭不能进房间", d.requireArguments().getString("message"));
        assertTrue(room.isFinishing());
        assertTrue(Room.members(30001).isEmpty());
    }
}
