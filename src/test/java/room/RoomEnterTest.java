package room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.huankuai.live.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Room;
import support.Flow;
import ui.live.LivePlayerFragment;

@RunWith(RobolectricTestRunner.class)
public class RoomEnterTest {
    @Test
    public void enterAndWatch() throws Exception {
        RoomActivity room = RoomFlow.watch("alice", "alice123");
        assertEquals(List.of(10001), Room.members(30001));
        assertEquals("Anchor", RoomFlow.text(room, R.id.anchor_nickname));
        Flow.waitFor(() -> RoomFlow.text(room, R.id.guard).equals("守护1人") && RoomFlow.text(room, R.id.intimacy).contains("520"));
        boolean playing = false;
        for (Fragment f : room.getSupportFragmentManager().getFragments()) playing |= f instanceof LivePlayerFragment;
        assertTrue(playing);
    }
}
