/*
 * Dave sends a small horn from the chat dialog, and his coins must drop to 400 in the app and on
 * the server. A big horn costs 10000, which he lacks, so the app must show the shortfall toast and
 * the server's balance must stay at 400.
 */
package room;

import static org.junit.Assert.assertEquals;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import store.MyInfo;
import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class RoomHornTest {
    @Test
    public void smallHornCostsItsCoins() throws Exception {
        RoomActivity room = RoomFlow.watch("dave", "dave123");
        room.findViewById(R.id.chat_txt_sendBtn).performClick();
        RoomFlow.send(ShadowDialog.getLatestDialog(), "小喇叭", "horn hello");
        // Waits on the app's copy of the balance, which changes only after the server answers; the
        // server's value is then read directly.
        Flow.waitFor(() -> MyInfo.get().getCrystal() == 400);
        assertEquals(400, Flow.detail(10005, null).getInt("Crystal"));
        // 400 coins are too few for a big horn: the app says so and sends nothing.
        room.findViewById(R.id.chat_txt_sendBtn).performClick();
        RoomFlow.send(ShadowDialog.getLatestDialog(), "大喇叭", "big hello");
        assertEquals("发送喇叭需要消耗10000币,金币不足", ShadowToast.getTextOfLatestToast());
        assertEquals(400, Flow.detail(10005, null).getInt("Crystal"));
    }
}
