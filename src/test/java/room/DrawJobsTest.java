package room;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import store.MyInfo;
import support.Flow;
import ui.dialog.GiftDialog;
import ui.dialog.GiftDrawDF;
import ui.view.CustomView;

/** Job: a hand-drawn gift goes out (34669206) and comes back to the room's drawn-gift view (34669207). */
@RunWith(RobolectricTestRunner.class)
public class DrawJobsTest {
    @Test
    public void drawnGiftComesBackToTheRoom() {
        RoomActivity room = GiftFlow.enter();
        GiftDialog d = GiftFlow.openTab(room, R.id.gift_draw);
        Flow.waitFor(() -> GiftFlow.find(d.getPages().get(1), v -> v.getId() == R.id.item_bg) != null);
        View tile = GiftFlow.find(d.getPages().get(1), v -> v.getId() == R.id.item_bg);
        tile.performClick();
        Flow.waitFor(() -> GiftFlow.fragment(room, GiftDrawDF.class) != null && GiftFlow.fragment(room, GiftDrawDF.class).getView() != null);
        GiftDrawDF draw = (GiftDrawDF) GiftFlow.fragment(room, GiftDrawDF.class);
        CustomView canvas = draw.getView().findViewById(R.id.custom_view);
        // the gift's picture arrives, then the user draws a line of gifts
        Flow.waitFor(() -> canvas.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 20, 50)));
        for (int x = 30; x <= 200; x += 10) canvas.onTouchEvent(touch(MotionEvent.ACTION_MOVE, x, 50));
        canvas.onTouchEvent(touch(MotionEvent.ACTION_UP, 200, 50));
        int drawn = canvas.getGiftSize();
        assertTrue(drawn > 1);
        draw.getView().findViewById(R.id.tv_send).performClick();
        CustomView shown = room.findViewById(R.id.custom_view);
        Flow.waitFor(() -> shown.getGiftSize() == drawn && MyInfo.get().getCrystal() == 5000 - 10 * drawn);
    }

    static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }
}
