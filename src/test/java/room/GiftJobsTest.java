/*
 * Sends gifts from the room's gift dialog as alice, who starts with 5000 coins, and checks each
 * effect and the balance after it. The balance runs 5000 − 100 − 1000 − 2000 − 500 = 1400, and a
 * 10000 gift beyond it opens the quick recharge dialog instead.
 */
package room;

import static room.GiftFlow.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import store.MyInfo;
import support.Flow;
import ui.dialog.QuickRechargeDialogFragment;

/** Job: send gifts from the room's gift dialog (normal, effect, luxury; one beyond the balance). */
@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest {
    @Test
    public void giftsOfEachKindFromTheDialog() {
        RoomActivity room = enter();
        // One tap on the 100-coin gift gives one shown row and 5000 − 100 = 4900.
        send(room, "100", 1);
        LinearLayout shown = room.findViewById(R.id.gift_content_ll);
        Flow.waitFor(() -> shown.getChildCount() == 1 && MyInfo.get().getCrystal() == 4900);
        // The shown row names the sender.
        assertEquals("Alice", ((TextView) shown.getChildAt(0).findViewById(R.id.username)).getText().toString());

        send(room, "1000", 1); // effect gift (TypeDB 400)
        // The chat shows this line, and the balance drops to 4900 − 1000 = 3900.
        Flow.waitFor(() -> RoomFlow.said(room, "Alice\t带着\tAnchor\t，上热一啦！") && MyInfo.get().getCrystal() == 3900);

        send(room, "2000", 1); // luxury gift (TypeDB 300)
        // 3900 − 2000 = 1900.
        Flow.waitFor(() -> RoomFlow.said(room, "Alice 送给 Anchor 1个Yacht,起飞!") && MyInfo.get().getCrystal() == 1900);
        room.findViewById(R.id.room_gift).performClick();
        // Reopening the dialog shows the updated balance.
        assertEquals("1900", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.gift_user_cash)).getText().toString());
        // Closes it, so the next send opens the dialog again.
        ShadowDialog.getLatestDialog().dismiss();

        send(room, "500", 1); // world gift (index 2001)
        // 1900 − 500 = 1400.
        Flow.waitFor(() -> RoomFlow.said(room, "Alice 送给 Anchor 1个World,起飞!") && MyInfo.get().getCrystal() == 1400);

        send(room, "10000", 1); // beyond the balance
        // A price over the balance opens the recharge dialog instead of sending.
        Flow.waitFor(() -> fragment(room, QuickRechargeDialogFragment.class) != null);
        // The refused gift leaves the balance at 1400.
        assertEquals(1400, MyInfo.get().getCrystal());
    }
}
