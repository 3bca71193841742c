package room;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ServerState;
import support.Flow;
import ui.activity.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class RoomPeopleTest {
    @Test
    public void anotherUserJoiningAndLeavingShowsInTheAudience() throws Exception {
        HomeActivity home = RoomFlow.home("alice", "alice123");
        RoomActivity room = RoomFlow.watch(home, 20001);
        RecyclerView users = room.findViewById(R.id.room_users);
        assertEquals(1, users.getAdapter().getItemCount());
        try (AutoCloseable bob = ServerState.visit(30001, "bob", "bob123")) {
            Flow.waitFor(() -> users.getAdapter().getItemCount() == 2 && RoomFlow.said(room, "Bob joined the room"));
        }
        Flow.waitFor(() -> users.getAdapter().getItemCount() == 1);
        // Leave, and the next room's audience row shows its users again.
        room.findViewById(R.id.room_close).performClick();
        RoomActivity next = RoomFlow.watch(home, 20002);
        assertEquals(1, ((RecyclerView) next.findViewById(R.id.room_users)).getAdapter().getItemCount());
    }
}
