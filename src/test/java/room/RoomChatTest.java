package room;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Room;
import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class RoomChatTest {
    @Test
    public void publicChatIsRelayedToTheRoom() throws Exception {
        RoomActivity room = RoomFlow.watch("bob", "bob123");
        room.findViewById(R.id.chat_txt_sendBtn).performClick();
        RoomFlow.send(ShadowDialog.getLatestDialog(), null, "hello room");
        Flow.waitFor(() -> RoomFlow.shows(room, "Bob: hello room"));
        // Bob guards this room, so he may whisper to the anchor.
        room.findViewById(R.id.chat_txt_sendBtn).performClick();
        RoomFlow.send(ShadowDialog.getLatestDialog(), "私聊", "psst");
        Flow.waitFor(() -> RoomFlow.shows(room, "Bob: whispers to Anchor psst"));
        // The server's system message, temporary broadcast and mute line show in their rows.
        Room.system(30001, "system notice");
        Room.temp(30001, 20001, "temp notice");
        Room.mute(30001, 10003);
        Flow.waitFor(() -> RoomFlow.shows(room, "System: system notice") && RoomFlow.shows(room, "广播:temp notice")
                && RoomFlow.shows(room, "System: content"));
    }
}
