package ui.activity;

import android.hardware.Camera;

import com.huankuai.live.R;

import org.robolectric.shadows.ShadowCamera;

import room.RoomActivity;
import store.MyInfo;
import support.Flow;
import support.Home;
import support.Ingest;

/** The anchor's way on air from the launcher: log in, the hall's start button, the create screen, start. */
public final class GoLiveFlow {
    private GoLiveFlow() {
    }

    /** Logs in and taps the hall's start button; a front and a back camera are there for the preview. */
    public static CreateLiveActivity createScreen(String account, String password) {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        HomeActivity home = Home.open(account, password);
        Flow.waitFor(() -> MyInfo.get().realName1 != null);
        home.findViewById(R.id.hall_live).performClick();
        return Flow.next(CreateLiveActivity.class);
    }

    /** From the create screen into the own room, until the push is published on the ingest. */
    public static RoomActivity goLive(Ingest ingest) {
        CreateLiveActivity create = createScreen("anchor", "anchor123");
        create.findViewById(R.id.start_living_btn).performClick();
        RoomActivity room = Flow.next(RoomActivity.class);
        Flow.waitFor(() -> {
            try {
                String s = ingest.stream("30001");
                return s != null && s.contains("<publishing/>");
            } catch (Exception e) {
                return false;
            }
        });
        return room;
    }
}
