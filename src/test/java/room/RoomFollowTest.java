/*
 * Bob follows anchor 20001 from inside the room. After the follow button hides, the chat must
 * carry the follow notice. The server's detail for 20001, fetched with bob's token tok10002, must
 * report IsMyFriend as 1.
 */
package room;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class RoomFollowTest {
    @Test
    public void followTheAnchorFromTheRoom() throws Exception {
        RoomActivity room = RoomFlow.watch("bob", "bob123");
        View follow = RoomFlow.followAnchor(room);
        Flow.waitFor(() -> RoomFlow.said(room, "关注了主播") && follow.getVisibility() != View.VISIBLE);
        assertEquals(1, Flow.detail(20001, "tok10002").getInt("IsMyFriend"));
    }
}
