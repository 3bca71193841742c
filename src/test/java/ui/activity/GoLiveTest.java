/*
 * Runs the anchor's go-live path against a local Ingest and checks that the room is an anchor room
 * whose push URL, as the server holds it for 20001, is the ingest's RTMP address followed by
 * /30001. The second test builds the create screen directly, with camera and audio permissions
 * granted and one camera registered, closes it while the preview fragment is attached, and takes
 * it through the rest of its lifecycle.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import server.Anchor;
import store.RoomConfig;
import support.Flow;
import support.Ingest;
import support.NativeRunner;

@RunWith(NativeRunner.class)
public class GoLiveTest {
    @Test
    public void anchorStartsOwnLiveAndPushesToTheIngest() throws Exception {
        // The ingest is closed when the block ends, even if a wait fails.
        try (Ingest ingest = new Ingest()) {
            GoLiveFlow.goLive(ingest);
            assertEquals(true, RoomConfig.isAnchor);
            // Polled because the server's record may lag; an error while asking counts as not yet.
            Flow.waitFor(() -> {
                try {
                    return (ingest.rtmp() + "/30001").equals(Anchor.pushUrl(20001));
                } catch (Exception e) {
                    return false;
                }
            });
        }
    }

    /** Closing the create screen while its camera preview shows ends it without a crash. */
    @Test
    public void closingTheCreateScreenWithThePreviewOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ActivityController<CreateLiveActivity> create = Robolectric.buildActivity(CreateLiveActivity.class).setup();
        // The preview runs in the fragment tagged "video", so it must be attached before closing.
        assertTrue(create.get().getSupportFragmentManager().findFragmentByTag("video") != null);
        create.get().findViewById(R.id.btn_close).performClick();
        assertTrue(create.get().isFinishing());
        // Finishing alone does not run the teardown; a crash while pausing, stopping or destroying
        // the activity would fail here.
        create.pause().stop().destroy();
    }
}
