/*
 * Drives the room's user card end to end under Robolectric. Alice logs in and watches room 20001,
 * and each step reopens the card by tapping the anchor's avatar, then checks where one card button
 * leads: an @ message shown in the room, a report the server stores, the ban menu's confirm and
 * input dialogs, and, for bob joining over his own socket, a follow and an unfollow. The helpers
 * card and shown poll the fragment manager for the UserInfoDialog until its username view holds
 * the expected name, so each step works on the card's current view.
 */
package room;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huankuai.live.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Room;
import server.ServerState;
import support.Flow;
import support.Home;
import ui.ConfirmDialog;
import ui.activity.HomeActivity;
import ui.activity.LoginActivity;
import ui.dialog.BaseInputDialog;
import ui.dialog.ReportDialog;
import ui.dialog.UserInfoDialog;

@RunWith(RobolectricTestRunner.class)
public class RoomUserCardTest {
    @Test
    public void anchorCardShowsDetailsAndReports() throws Exception {
        LoginActivity login = Flow.loginScreen("alice", "alice123");
        // Set on the server's record before logging in, so the level the app receives at login
        // already includes it; the ban steps below run as an admin.
        ServerState.user(10001).put("BaseLevel", 300);
        Home.logIn(login);
        // The anchor of this room is uid 20001, the id the card helper expects in the title
        // Anchor(20001).
        RoomActivity room = RoomFlow.watch(Flow.next(HomeActivity.class), 20001);
        card(room).findViewById(R.id.btn_at).performClick();
        // The @ button opens an input dialog; the text sent from it must come back as alice's chat
        // line in the room.
        RoomFlow.send(ShadowDialog.getLatestDialog(), null, "hi from the card");
        Flow.waitFor(() -> RoomFlow.shows(room, "Alice: hi from the card"));
        card(room).findViewById(R.id.tv_on_report).performClick();
        Flow.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReportDialog);
        Dialog report = ShadowDialog.getLatestDialog();
        ListView reasons = report.findViewById(R.id.report_lv);
        // Picks the first reason; its text is what the server stores, checked below.
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        report.findViewById(R.id.report_btn).performClick();
        Flow.waitFor(() -> "Report received".equals(ShadowToast.getTextOfLatestToast()));
        // Index 0 holds this report because Flow.launch reset the server when the test began.
        JSONObject r = Room.reports().getJSONObject(0);
        // user is the reported anchor and by is the reporter, alice's uid 10001.
        assertEquals(20001, r.getInt("user"));
        assertEquals(10001, r.getInt("by"));
        assertEquals("色情暴力", r.getString("reason"));

        // as an admin: ban, and the first entry asks to confirm
        card(room).findViewById(R.id.btn_forbidden).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ly_content)).getChildAt(0).performClick();
        // Both checks are needed: a dialog stays the latest one after it is dismissed, so
        // isShowing tells a live confirm dialog from a stale one.
        Flow.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        // the fourth entry asks for the reason of the removal and ban
        ShadowDialog.getLatestDialog().dismiss();
        card(room).findViewById(R.id.btn_forbidden).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ly_content)).getChildAt(3).performClick();
        Flow.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseInputDialog && ShadowDialog.getLatestDialog().isShowing());
        // The input dialog's title comes from the fourth ban entry.
        assertEquals("踢出大厅并封号", ((BaseInputDialog) ShadowDialog.getLatestDialog()).titleView.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // a viewer's card: follow, then the card holds them as followed (the next tap unfollows)
        RecyclerView users = room.findViewById(R.id.room_users);
        // Closing bob's visit sends the leave (549) and drops his socket once the follow checks
        // are done.
        try (AutoCloseable bob = ServerState.visit(30001, "bob", "bob123")) {
            // Two rows means bob's entry has reached the room list; row 1 is then tapped as his.
            Flow.waitFor(() -> users.getAdapter().getItemCount() == 2);
            Home.tap(users, 1);
            // The card title joins the name with the uid, here Bob(10002).
            View bobCard = shown(room, "Bob(10002)");
            bobCard.findViewById(R.id.btn_concern).performClick();
            Flow.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
            // The server's own detail of 10002, seen with alice's token, now has IsMyFriend 1.
            assertEquals(1, Flow.detail(10002, "tok10001").getInt("IsMyFriend"));
            // A second tap on the same card view unfollows, which shows the card kept bob as
            // followed after the first tap.
            bobCard.findViewById(R.id.btn_concern).performClick();
            Flow.waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    /** Taps the anchor's avatar (a second after any earlier tap); returns the user card once it shows the anchor. */
    private static View card(RoomActivity room) {
        // Runs the looper for 1000 ms first, so each tap comes at least a second after the one
        // before.
        Home.idle(1000);
        room.findViewById(R.id.anchor_icon).performClick();
        return shown(room, "Anchor(20001)");
    }

    /** The user card once it shows this name. */
    private static View shown(RoomActivity room, String name) {
        // A one-element array lets the polling lambda store the view it finds, since a captured
        // local must be effectively final.
        View[] card = new View[1];
        Flow.waitFor(() -> {
            // The last UserInfoDialog in the list wins; its view can be null before the fragment
            // creates it, hence the null check below.
            for (Fragment f : room.getSupportFragmentManager().getFragments()) if (f instanceof UserInfoDialog) card[0] = f.getView();
            return card[0] != null && name.equals(((TextView) card[0].findViewById(R.id.tv_username)).getText().toString());
        });
        return card[0];
    }
}
