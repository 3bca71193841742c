/*
 * Starts a live as the anchor against a local Ingest and checks that the settings dialog's items
 * reach the encoder held by the video fragment's pusher. Items are tapped by position: 1 switches
 * the camera, 2 toggles the mirror, and 0 opens the beauty dialog, whose skin slider is then set.
 * The encoder's private fields are read by reflection.
 */
package room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huankuai.live.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowCamera;

import support.Flow;
import support.Ingest;
import support.NativeRunner;
import ui.activity.GoLiveFlow;

@RunWith(NativeRunner.class)
public class RoomSettingsTest {
    @Test
    public void beautyCameraAndMirrorReachTheLiveClient() throws Exception {
        try (Ingest ingest = new Ingest()) {
            RoomActivity room = GoLiveFlow.goLive(ingest);
            Object engine = field(field(room.getSupportFragmentManager().findFragmentByTag("video"), "pusher"), "encoder");
            room.findViewById(R.id.room_more).performClick();
            DialogFragment set = (DialogFragment) find(room, "set");
            int camera = ShadowCamera.getLastOpenedCameraId();
            tap(set, 1);
            // Camera ids here are 0 and 1, so 1 - camera is the other one: from 0 it expects 1,
            // and from 1 it expects 0.
            assertEquals(1 - camera, ShadowCamera.getLastOpenedCameraId());
            assertEquals(true, field(engine, "mirror"));
            // After the switch the mirror is on, and each tap on item 2 flips it.
            tap(set, 2);
            assertEquals(false, field(engine, "mirror"));
            tap(set, 2);
            assertEquals(true, field(engine, "mirror"));
            tap(set, 0);
            DialogFragment beauty = (DialogFragment) find(room, null);
            ((SeekBar) beauty.requireView().findViewById(R.id.beauty_skin).findViewById(R.id.beauty_seek)).setProgress(80);
            // The slider's 80 reaches the params map as 0.8 under key 3.
            assertEquals(0.8f, ((Map<?, ?>) field(engine, "beautyParams")).get(3));
        }
    }

    /** The dialog with that tag, or any BeautyDialogFragment when tag is null, once shown. */
    private static Object find(RoomActivity room, String tag) {
        Object[] f = new Object[1];
        Flow.waitFor(() -> (f[0] = tag != null ? room.getSupportFragmentManager().findFragmentByTag(tag)
                : room.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof ui.beauty.BeautyDialogFragment).findFirst().orElse(null)) != null);
        return f[0];
    }

    /** Taps a settings item, after the dialog's half-second click guard. */
    private static void tap(DialogFragment set, int item) throws InterruptedException {
        // Sleeps in real time and also advances the main looper by the same span, so a guard timed
        // by either clock has passed.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        RecyclerView items = set.requireView().findViewById(R.id.recyclerview);
        // measure(0, 0) measures with UNSPECIFIED specs; the layout that follows binds the rows,
        // so the holder for the position exists.
        items.measure(0, 0);
        items.layout(0, 0, 1000, 300);
        items.findViewHolderForAdapterPosition(item).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object field(Object o, String name) throws Exception {
        // Walks from the object's class up through its superclasses because getDeclaredField sees
        // only fields declared on that exact class; the first match wins, so a subclass field that
        // shadows a superclass field of the same name is the one read.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // in a superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
