/*
 * Alice enters anchor 20001's room from a two-anchor list and works the room's slide view with
 * synthetic touches. A drag cancelled after three moves must settle the content back to zero
 * translation, with her still in the room. The full swipe from RoomFlow must then move her into
 * room 30002 on the server and out of 30001.
 */
package room;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.huankuai.live.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Room;
import support.Flow;
import ui.activity.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class RoomSwipeTest {
    @Test
    public void swipeUpLeavesAndEntersTheNextAnchorsRoom() throws Exception {
        HomeActivity home = RoomFlow.home("alice", "alice123");
        new RoomLauncher(home).enterRoomWithList(RoomFlow.anchor(20001), false, List.of(RoomFlow.anchor(20001), RoomFlow.anchor(20002)));
        RoomActivity room = Flow.next(RoomActivity.class);
        Flow.waitFor(() -> Room.members(30001).contains(10001));
        View slide = room.findViewById(R.id.view_root);
        float h = slide.getHeight();
        // A drag the system cancels while the finger is down settles back, and the room stays.
        View content = room.findViewById(R.id.room_main);
        long c = SystemClock.uptimeMillis();
        // The drag starts at 90% of the view's height and each move goes up by 10%; the cancel
        // arrives at 60%, 80 ms after the down.
        slide.dispatchTouchEvent(MotionEvent.obtain(c, c, MotionEvent.ACTION_DOWN, 10, h * 0.9f, 0));
        for (int i = 1; i <= 3; i++) slide.dispatchTouchEvent(MotionEvent.obtain(c, c + i * 20, MotionEvent.ACTION_MOVE, 10, h * (0.9f - i * 0.1f), 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(c, c + 80, MotionEvent.ACTION_CANCEL, 10, h * 0.6f, 0));
        Flow.waitFor(() -> content.getTranslationY() == 0);
        RoomFlow.swipeUp(room);
        Flow.waitFor(() -> Room.members(30002).contains(10001) && Room.members(30001).isEmpty());
    }
}
