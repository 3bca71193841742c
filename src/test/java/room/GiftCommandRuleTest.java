/*
 * Sends gifts of each TypeDB through RoomGiftPanel and records, via EventBus, which socket request
 * action each one posts. It also checks that a satellite-type gift to someone other than the live
 * anchor is refused with a toast and no request.
 */
package room;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.huankuai.live.R;

import entity.GiftItem;
import entity.SendGiftInfo;
import event.RoomSocketEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import store.RoomConfig;

/** The gift panel picks the socket request by the gift's TypeDB. */
@RunWith(RobolectricTestRunner.class)
public class GiftCommandRuleTest {
    /**
     * Action codes of every RoomSocketEvent posted while this test is subscribed.
     */
    final List<Integer> sent = new ArrayList<>();

    @Subscribe
    public void on(RoomSocketEvent e) {
        sent.add(e.action);
    }

    @Test
    public void typeChoosesCommand() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The room layer is inflated without a parent, since the panel only needs its views.
        ViewGroup layer = (ViewGroup) LayoutInflater.from(a).inflate(R.layout.fragment_room_layer, null);
        RoomGiftPanel panel = new RoomGiftPanel(a, layer, a.getSupportFragmentManager());
        // The live anchor's id; gifts to this id are allowed.
        RoomConfig.anchorId = 20001;
        EventBus.getDefault().register(this);
        for (String type : new String[]{"200", "300", "400", "410", "100", "0"}) {
            panel.onSendGift(new SendGiftInfo(20001, "Anchor", gift(type), 1));
        }
        // TypeDB 200 and 300 post 16386, 400 and 410 post 1057545, and 100 and 0 post 1057537.
        assertEquals(List.of(16386, 16386, 1057545, 1057545, 1057537, 1057537), sent);
        sent.clear();
        // A type 400 gift to 10002, who is not the live anchor, posts nothing.
        panel.onSendGift(new SendGiftInfo(10002, "Bob", gift("400"), 1));
        assertEquals(List.of(), sent);
        // The refusal is shown as this toast text.
        assertEquals("非开播主播不能赠送卫星", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Only TypeDB varies between these gifts; index and picture stay the same.
     */
    private static GiftItem gift(String type) {
        GiftItem g = new GiftItem();
        g.index = "4";
        g.TypeDB = type;
        g.mobilepicname = "4.png";
        return g;
    }
}
