package room;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class RoomChatTest {
    @Test
    public void publicChatIsRelayedToTheRoom() {
        RoomActivity room = RoomFlow.watch("alice", "alice123");
        room.findViewById(R.id.chat_txt_sendBtn).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.chat_txt_editTxt)).setText("hello room");
        d.findViewById(R.id.btn_send).performClick();
        Flow.waitFor(() -> RoomFlow.said(room, "hello room"));
    }
}
