/*
 * Sends offline gifts from the anchor profile header through the gift dialog and checks balances
 * both locally and on the server. The helper send finds gift items by walking the dialog's view
 * tree, taps them until the send line names the wanted gift, then presses send. A first gift
 * succeeds, and a second one beyond the balance is refused without changing the balance.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huankuai.live.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import store.MyInfo;
import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class OfflineGiftJobsTest {
    /** Taps gifts in the open dialog until the send line names the wanted one, then sends it. */
    private static void send(String gift) {
        // The gift dialog is the most recently shown dialog. The wait keeps walking its decor view
        // until at least one gift item exists.
        Dialog d = ShadowDialog.getLatestDialog();
        List<View> items = new ArrayList<>();
        Flow.waitFor(() -> {
            collectById(d.getWindow().getDecorView(), R.id.item_bg, items);
            return !items.isEmpty();
        });
        // Taps items in order and stops at the first one whose send line ends with the gift name;
        // if none matches, the last one tapped is what gets sent.
        for (View item : items) {
            item.performClick();
            if (((TextView) d.findViewById(R.id.gift_send_tv)).getText().toString().endsWith(gift)) break;
        }
        d.findViewById(R.id.sendBtn).performClick();
    }

    /**
     * Depth-first walk that adds v itself and every descendant carrying the id, in layout order.
     */
    private static void collectById(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectById(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    @Test
    public void offlineGiftTakesTheBalanceAndIsRefusedBeyondIt() throws Exception {
        AnchorDetailActivity detail = ProfileJobsTest.openAnchorProfile();
        View head = detail.findViewById(R.id.person_info_head);
        head.findViewById(R.id.iv_send_offline).performClick();
        // The offline gift dialog opens with its tab strip hidden.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.gift_tab).getVisibility());
        send("Rose");
        // After one Rose, the expected figures are a sender balance of 4990, checked in MyInfo and
        // on the server, and an anchor score of 3010.
        Flow.waitFor(() -> MyInfo.get().getCrystal() == 4990);
        assertEquals(4990, Flow.detail(10001, null).getLong("Crystal"));
        assertEquals(3010, Flow.detail(20001, null).getLong("m_nUserScore"));
        assertTrue(Profiles.text(head, R.id.tv_gift_offline).endsWith("Rose"));

        head.findViewById(R.id.iv_send_offline).performClick();
        send("Car");
        // The Car is expected to fail with a toast, and both the server's and the local balance
        // must stay at 4990.
        Profiles.waitToast("送礼失败");
        assertEquals(4990, Flow.detail(10001, null).getLong("Crystal"));
        assertEquals(4990, MyInfo.get().getCrystal());
    }
}
