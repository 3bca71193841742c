package room;

import static room.GiftFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import ui.dialog.QuickRechargeDialogFragment;

/** Job: a lucky gift's win (1057367) and the platform prize (319824215) show in the room. */
@RunWith(RobolectricTestRunner.class)
public class LuckyPrizeJobsTest {
    @Test
    public void luckyWinAndPlatformPrizeShow() throws Exception {
        RoomActivity room = enter();
        // the prize runs across a lane of the room's bullet rows: note what each lane is given
        ViewGroup bullets = room.findViewById(R.id.bullet_layout);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < bullets.getChildCount(); i++) {
            ((ViewGroup) bullets.getChildAt(i)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                public void onChildViewAdded(View parent, View child) {
                    find(child, v -> v instanceof TextView && shown.add(((TextView) v).getText().toString()) && false);
                }

                public void onChildViewRemoved(View parent, View child) {
                }
            });
        }
        send(room, "5000", 1);
        Flow.waitFor(() -> RoomFlow.said(room, "广播:恭喜你送出的Jackpot,中得1000倍大奖!"));
        Flow.waitFor(() -> shown.contains("给Anchor送出Jackpot中得5.0百万金币"));
        assertTrue(shown.toString(), shown.contains("Alice"));
        // the win is counted once: 5000 - 5000 + 5,000,000, as the server holds it
        room.findViewById(R.id.room_gift).performClick();
        assertEquals("5000000", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.gift_user_cash)).getText().toString());
        assertEquals(5000000, Flow.detail(10001, null).getLong("Crystal"));
    }
}
