/*
 * Goes live as the anchor against a local ingest, ends the live through the close button and its
 * confirmation dialog, and then checks the end screen's statistics. It also checks that the server
 * has the room off air and that the ingest no longer holds the stream.
 */
package room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import support.Flow;
import support.Ingest;
import support.NativeRunner;
import ui.activity.GoLiveFlow;

@RunWith(NativeRunner.class)
public class EndLiveTest {
    @Test
    public void anchorEndsTheLiveAndSeesItsStatistics() throws Exception {
        try (Ingest ingest = new Ingest()) {
            // Starts streaming as anchor 20001 in room 30001 into the ingest.
            RoomActivity room = GoLiveFlow.goLive(ingest);
            room.findViewById(R.id.room_close).performClick();
            DialogFragment[] confirm = new DialogFragment[1];
            // The confirmation is a DialogFragment tagged CommonDialogDf; its dialog exists only
            // after the fragment has been shown.
            Flow.waitFor(() -> (confirm[0] = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("CommonDialogDf")) != null
                    && confirm[0].getDialog() != null);
            ((AlertDialog) confirm[0].getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The statistics view appears before its values load, so the wait also needs the
            // audience count to be filled.
            Flow.waitFor(() -> room.findViewById(R.id.once_data) != null
                    && !((TextView) room.findViewById(R.id.once_data).findViewById(R.id.audience)).getText().toString().isEmpty());
            // no one watched, nobody followed, no gifts: the statistics the server computed from the live it held
            TextView once = room.findViewById(R.id.once_data).findViewById(R.id.audience);
            assertEquals("0", once.getText().toString());
            // Nobody followed, so the new fans count is 0.
            assertEquals("0", ((TextView) room.findViewById(R.id.once_data).findViewById(R.id.add_fans)).getText().toString());
            // the room is off air on the server
            assertNull(RoomFlow.anchor(20001));
            // and the stream is closed on the ingest
            Flow.waitFor(() -> {
                try {
                    // The ingest reports null once stream 30001 has been closed.
                    return ingest.stream("30001") == null;
                } catch (Exception e) {
                    // Lookup errors count as not yet.
                    return false;
                }
            });
        }
    }
}
