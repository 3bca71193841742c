package room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huankuai.live.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LiveServer;
import store.MyInfo;
import support.Flow;
import ui.dialog.GiftDialog;
import ui.dialog.GiftDrawDF;
import ui.view.CustomView;

/** Job: a hand-drawn gift goes out (34669206) and comes back to the room's drawn-gift view (34669207). */
@RunWith(RobolectricTestRunner.class)
public class DrawJobsTest {
    /** The server is up before the app starts, so the app's start fetches the remote base config and the preset templates. */
    @BeforeClass
    public static void serverFirst() throws Exception {
        LiveServer.start();
    }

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
        // the gift's picture arrives (the canvas then takes touches)
        Flow.waitFor(() -> canvas.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 20, 50)));
        // the "666" preset puts the server's template on the canvas, enough gifts to send as it is
        draw.getView().findViewById(R.id.iv_luck).performClick();
        assertEquals(72, canvas.getGiftSize());
        View send = draw.getView().findViewById(R.id.tv_send);
        frame(canvas);
        assertEquals("Drew 72 Rose, total 720", ((TextView) draw.getView().findViewById(R.id.tv_number)).getText().toString());
        assertTrue(send.isEnabled());
        send.performClick();
        CustomView shown = room.findViewById(R.id.custom_view);
        Flow.waitFor(() -> shown.getGiftSize() == 72 && MyInfo.get().getCrystal() == 5000 - 720);
    }

    /** Draws the view as the screen's next frame would (Robolectric draws none). */
    static void frame(View v) {
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }
}
