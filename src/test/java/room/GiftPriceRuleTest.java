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

/** Rule: a gift's price (score x count) is taken exactly once, by the server, and the balance follows. */
@RunWith(RobolectricTestRunner.class)
public class GiftPriceRuleTest {
    @Test
    public void batchPriceIsTakenOnce() throws Exception {
        RoomActivity room = enter();
        send(room, "100", 2); // a second tap makes it 9 hearts
        Flow.waitFor(() -> MyInfo.get().getCrystal() == 4100);
        assertEquals(4100, detail(10001).getLong("Crystal"));
        assertEquals(3000 + 900, detail(20001).getLong("m_nUserScore"));
        Flow.waitFor(() -> room.<LinearLayout>findViewById(R.id.gift_content_ll).getChildCount() == 1);
        assertEquals(4100, MyInfo.get().getCrystal());
    }
}
