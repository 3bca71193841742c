/*
 * Drives GiftQueueManager with plain gift records on a bare LinearLayout and reads back each shown
 * row's data from its view tag.
 */
package app.gift2;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.huankuai.live.R;

import entity.GiftItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Shown gifts: at most three, newest on top, the rest queued; a repeat adds to its gift. */
@RunWith(RobolectricTestRunner.class)
public class GiftQueueManagerTest {
    @Test
    public void newestOnTopThreeAtMostRepeatsMerge() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout box = new LinearLayout(a);
        GiftQueueManager q = new GiftQueueManager(box, a);
        // Four distinct gifts: the first three fill the box, and the fourth waits in the queue, so
        // the top row is gift 3.
        for (int idx = 1; idx <= 4; idx++) q.enqueueGift(gift(idx, 1));
        assertEquals(3, box.getChildCount());
        assertEquals(3, shown(box, 0).nItemIndex);
        assertEquals(2, shown(box, 1).nItemIndex);
        assertEquals(1, shown(box, 2).nItemIndex);

        // A second gift 1 from the same sender to the same receiver merges into the shown row: 1 +
        // 2 gives 3 in the bottom row.
        q.enqueueGift(gift(1, 2));
        // Gift 4 is still queued, not shown, so the box stays at three rows.
        q.enqueueGift(gift(4, 5));
        assertEquals(3, box.getChildCount());
        assertEquals(3, shown(box, 2).nSendNum);
        q.clear();
        assertEquals(0, box.getChildCount());
    }

    private static GiftItemData shown(LinearLayout box, int i) {
        // Each shown row keeps its GiftItemData as the view tag under R.id.tag_first.
        return (GiftItemData) box.getChildAt(i).getTag(R.id.tag_first);
    }

    /**
     * Sender and receiver are fixed, so only the index and count tell these gifts apart.
     */
    private static GiftItemData gift(int idx, int num) {
        GiftItemData g = new GiftItemData();
        g.nItemIndex = idx;
        g.nFromID = 10001;
        g.nToID = 20001;
        g.nSendNum = num;
        g.szFromName = "";
        g.szToName = "";
        return g;
    }
}
