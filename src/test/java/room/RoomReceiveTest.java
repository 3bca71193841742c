/*
 * Messages the server pushes to room 30001 must all reach alice's chat list: another user's chat,
 * a system notice and a temporary broadcast. Muting user 10002 must then raise the mute-success
 * toast.
 */
package room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Room;
import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class RoomReceiveTest {
    @Test
    public void othersChatSystemTempAndMuteShowInTheChat() throws Exception {
        RoomActivity room = RoomFlow.watch("alice", "alice123");
        Room.say(30001, 10002, "hi from bob");
        Room.system(30001, "system notice");
        Room.temp(30001, 20001, "temp notice");
        try {
            Flow.waitFor(() -> RoomFlow.said(room, "hi from bob") && RoomFlow.said(room, "system notice") && RoomFlow.said(room, "temp notice"));
        } catch (AssertionError e) {
            throw new AssertionError(RoomFlow.chat(room).toString());
        }
        Room.mute(30001, 10002);
        Flow.waitFor(() -> "禁言成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
