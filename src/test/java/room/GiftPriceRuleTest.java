package room;

import static room.GiftFlow.*;
import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import store.MyInfo;
import support.Flow;

/** Rule: a gift's price (score x count) is taken exactly once, by the server, and the balance follows. */
@RunWith(RobolectricTestRunner.class)
public class GiftPriceRuleTest {
    @Test
    public void batchPriceIsTakenOnce() throws Exception {
        RoomActivity room = enter();
        send(room, "100", 2); // a second tap makes it 9 hearts
        Flow.waitFor(() -> MyInfo.get().getCrystal() == 4100);
        assertEquals(4100, Flow.detail(10001, null).getLong("Crystal"));
        assertEquals(3000 + 900, Flow.detail(20001, null).getLong("m_nUserScore"));
        Flow.waitFor(() -> room.<LinearLayout>findViewById(R.id.gift_content_ll).getChildCount() == 1);
        assertEquals(4100, MyInfo.get().getCrystal());
    }
}
