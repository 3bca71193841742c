/*
 * Drives the room's more menu as alice through two entries, then saves and restores the room while
 * the menu is open. tapMore waits out the room's tap guard, clicks the more button, waits through
 * shown for the RoomMoreDialog view, and clicks the nearest clickable ancestor of the entry's
 * label. shown polls the room's fragments because dialogs attach after the click returns. The test
 * checks the free-coin page's URL and its JavaScript bridge, expects the cancel toast from both
 * share targets, and then rebuilds the activity from the saved bundle, expecting the restart
 * notice toast.
 */
package room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import room.view.FreeCoinDialog;
import room.view.RoomMoreDialog;
import support.Flow;
import ui.dialog.ShareDf;

/** The room's more menu (from Cy_Moreconfiguration.aspx): free coins and share, as alice. */
@RunWith(RobolectricTestRunner.class)
public class MoreMenuJobsTest {
    /**
     * Polls until a fragment of this type is attached and has created its view, so callers can use
     * getView() without a null check; the fragment is looked up again on return rather than kept
     * from the poll.
     */
    static Fragment shown(RoomActivity room, Class<?> type) {
        Flow.waitFor(() -> GiftFlow.fragment(room, type) != null && GiftFlow.fragment(room, type).getView() != null);
        return GiftFlow.fragment(room, type);
    }

    /** Opens the more menu and taps the entry with this name. */
    static void tapMore(RoomActivity room, String name) throws InterruptedException {
        Thread.sleep(600); // the room's buttons ignore a tap within 500 ms of the last one
        room.findViewById(R.id.room_more).performClick();
        Fragment more = shown(room, RoomMoreDialog.class);
        // Waits for the label itself because the menu's entries can be bound after the dialog
        // shows; the next line then finds that same view.
        Flow.waitFor(() -> GiftFlow.find(more.getView(), v -> v instanceof TextView && name.equals(((TextView) v).getText().toString())) != null);
        View v = GiftFlow.find(more.getView(), x -> x instanceof TextView && name.equals(((TextView) x).getText().toString()));
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // The label may not be clickable itself, so the loop above climbs the parents to the first
        // view with a click listener.
        v.performClick();
    }

    @Test
    public void freeCoinsThenShareCancelled() throws Exception {
        RoomActivity room = GiftFlow.enter();
        tapMore(room, "Free coins");
        Fragment coins = shown(room, FreeCoinDialog.class);
        WebView web = (WebView) GiftFlow.find(coins.getView(), v -> v instanceof WebView);
        // The page is loaded with alice's idx 10001 and a time parameter, so only the fixed prefix
        // is compared.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/live/freecoin.aspx?idx=10001&time="));
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        // Looked up by reflection because the bridge object is only reached through the interface
        // the WebView registered under the name android.
        java.lang.reflect.Method needRealTime = bridge.getClass().getMethod("needRealTime");
        needRealTime.setAccessible(true); // what the page's script calls
        // The exact value is not checked, only that it is not negative.
        assertTrue((Integer) needRealTime.invoke(bridge) >= 0);

        tapMore(room, "Share");
        Fragment share = shown(room, ShareDf.class);
        share.getView().findViewById(R.id.share_wx).performClick();
        Flow.waitFor(() -> "分享取消".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Clearing the recorded toast between the two taps keeps the second wait from passing on
        // the first tap's toast.
        ShadowToast.reset();
        share.getView().findViewById(R.id.share_pyq).performClick();
        Flow.waitFor(() -> "分享取消".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // The system restores the room with the menu open: its dialogs come back, and the room's
        // own restart notice shows.
        Thread.sleep(600);
        // Pauses again past the tap guard before reopening the menu, so the saved state includes
        // the showing menu dialog.
        room.findViewById(R.id.room_more).performClick();
        shown(room, RoomMoreDialog.class);
        Bundle state = new Bundle();
        // Saves the state as the system would before killing the activity; setup(state) then runs
        // a fresh RoomActivity with the same intent through create, start and resume with that
        // bundle.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(room, state);
        Robolectric.buildActivity(RoomActivity.class, room.getIntent()).setup(state);
        // The rebuilt room's latest toast must be the room_init_exception string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.room_init_exception), ShadowToast.getTextOfLatestToast());
    }
}
