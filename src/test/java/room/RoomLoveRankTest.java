/*
 * Tapping the intimacy label in anchor 20001's room must open RoomLoveRankActivity, and its
 * RankListFragment must list exactly one giver, user 10001.
 */
package room;

import static org.junit.Assert.assertEquals;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Flow;
import ui.activity.RoomLoveRankActivity;
import ui.hall.RankListFragment;

@RunWith(RobolectricTestRunner.class)
public class RoomLoveRankTest {
    @Test
    public void intimacyOpensTheRoomsLoveRank() {
        RoomActivity room = RoomFlow.watch("bob", "bob123");
        room.findViewById(R.id.intimacy).performClick();
        RoomLoveRankActivity rank = Flow.next(RoomLoveRankActivity.class);
        // A one-element array lets the polling lambda keep the fragment it found, since a lambda
        // cannot assign a local variable.
        RankListFragment[] list = new RankListFragment[1];
        Flow.waitFor(() -> (list[0] = (RankListFragment) GiftFlow.fragment(rank, RankListFragment.class)) != null
                && list[0].getAdapter() != null && !list[0].getAdapter().getData().isEmpty());
        // the one who gave the anchor a gift in the last day, in the seed
        assertEquals(1, list[0].getAdapter().getData().size());
        // useridx is compared as a number, so the seed's giver must be bound with the id 10001.
        assertEquals(10001, list[0].getAdapter().getData().get(0).useridx);
    }
}
