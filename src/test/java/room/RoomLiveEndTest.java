package room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import room.view.RoomEndAudienceF;
import server.Room;
import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class RoomLiveEndTest {
    @Test
    public void anchorEndingShowsTheViewersEndCard() throws Exception {
        RoomActivity room = RoomFlow.watch("alice", "alice123");
        Room.endLive(30001);
        Flow.waitFor(() -> room.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RoomEndAudienceF));
    }
}
