/*
 * Checks the audience row against the server as other users come and go. Bob's visit, opened and
 * closed by the try-with-resources, must raise the count to 2 with a join line and then drop it
 * back to 1. After alice moves to anchor 20002's room, carol visits with the extra argument 1,
 * which the note calls stealth. The room then shows only the diver line and the server lists her,
 * but neither the audience row nor a fresh entry into the room counts her.
 */
package room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.huankuai.live.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Room;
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
        // Closing bob's visit at the end of the block is what makes him leave, so the wait after
        // the block checks his removal.
        try (AutoCloseable bob = ServerState.visit(30001, "bob", "bob123")) {
            Flow.waitFor(() -> users.getAdapter().getItemCount() == 2 && RoomFlow.said(room, "Bob joined the room"));
        }
        Flow.waitFor(() -> users.getAdapter().getItemCount() == 1);
        // Leave, and the next room's audience row shows its users again.
        room.findViewById(R.id.room_close).performClick();
        RoomActivity next = RoomFlow.watch(home, 20002);
        assertEquals(1, ((RecyclerView) next.findViewById(R.id.room_users)).getAdapter().getItemCount());
        // Carol enters with stealth on: the server holds her, the room shows only the diver line, and no user list names her.
        try (AutoCloseable carol = ServerState.visit(30002, "carol", "carol123", 1)) {
            Flow.waitFor(() -> RoomFlow.shows(next, "号外！有人潜水！"));
            assertEquals(List.of(10001, 10003), Room.members(30002));
            assertFalse(RoomFlow.said(next, "Carol joined the room"));
            assertEquals(1, ((RecyclerView) next.findViewById(R.id.room_users)).getAdapter().getItemCount());
            next.findViewById(R.id.room_close).performClick();
            assertEquals(1, ((RecyclerView) RoomFlow.watch(home, 20002).findViewById(R.id.room_users)).getAdapter().getItemCount());
        }
    }
}
