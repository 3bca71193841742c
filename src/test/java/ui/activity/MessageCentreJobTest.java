/*
 * Drives the message centre from the home screen and checks its conversation list and local
 * message store together. Messages are sent through the test server and read back from
 * MessageDatabase. The checks cover unread counts that update while a screen is open, marking all
 * as read, and the per-message time stamp inside a conversation. They also cover keeping another
 * sender out of the open thread and deleting the conversation. The field centre is reassigned each
 * time the centre is opened, because row reads from whichever instance is current.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.storage.MessageDatabase;
import server.Account;
import support.Flow;
import support.Home;

@RunWith(RobolectricTestRunner.class)
public class MessageCentreJobTest {
    private MessageCenterActivity centre;

    /**
     * Ignores the position and always reads the view with the given id from the first row, after
     * waiting for that row to be bound. The list is looked up again on every call, so it follows
     * the current centre instance.
     */
    private TextView row(int id) {
        RecyclerView rv = centre.findViewById(R.id.recycler_view);
        Flow.waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        return rv.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    @Test
    public void messagesAreStoredListedReadAndDeleted() throws Exception {
        HomeActivity home = JobSteps.home();
        // The second argument is the sender, as the bob message further down shows. Messages reach
        // the local database asynchronously, hence the wait before counting, and both still count
        // as unread.
        Account.sendMessage(10001, 20001, "hello");
        Account.sendMessage(10001, 20001, "again");
        MessageDatabase db = MessageDatabase.getInstance(home);
        Flow.waitFor(() -> db.getMessageContents(20001, 10001).size() == 2);
        assertEquals(2, db.getMessageType(20001, 10001).getUnread());

        home.findViewById(R.id.iv_mine_fra_message).performClick();
        centre = Flow.next(MessageCenterActivity.class);
        // The first row shows the newest message of the conversation, so "again" and not "hello".
        assertEquals("again", row(R.id.tv_content).getText().toString());
        // one more while the list is open
        Account.sendMessage(10001, 20001, "third");
        // Waits for the shown count to move off 2 and then expects 3. The open list has to refresh
        // when a message arrives, not only when it is reopened.
        Flow.waitFor(() -> !"2".equals(row(R.id.tv_unread).getText().toString()));
        assertEquals("3", row(R.id.tv_unread).getText().toString());
        centre.findViewById(R.id.title_right_btn).performClick();
        ((android.view.View) centre.messageOperationPopup.getContentView().findViewById(R.id.tv_allread)).performClick();
        assertEquals(0, db.getMessageType(20001, 10001).getUnread());

        Account.sendMessage(10001, 20001, "fourth");
        // After all-read, one new message makes the count 1 again, and that unread state is what
        // opening the thread clears.
        Flow.waitFor(() -> db.getMessageType(20001, 10001).getUnread() == 1);
        Home.tap(centre.findViewById(R.id.recycler_view), 0);
        MessageCenterContentActivity content = Flow.next(MessageCenterContentActivity.class);
        assertEquals("Anchor", ((TextView) content.findViewById(R.id.title_center_text)).getText().toString());
        // the first message shows its time, one received seconds after it does not
        RecyclerView thread = content.findViewById(R.id.recycler_view);
        Flow.waitFor(() -> thread.findViewHolderForAdapterPosition(1) != null);
        assertEquals(View.VISIBLE, thread.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_time).getVisibility());
        assertEquals(View.GONE, thread.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_time).getVisibility());
        // another sender's message stays out of the open conversation; the next one from this sender shows
        Account.sendMessage(10001, 10002, "from bob");
        Account.sendMessage(10001, 20001, "fifth");
        Flow.waitFor(() -> db.getMessageContents(20001, 10001).size() == 5);
        // Waits for at least five rows, then asserts exactly five. Bob's message would make a
        // sixth if it entered this thread.
        Flow.waitFor(() -> thread.getAdapter().getItemCount() >= 5);
        assertEquals(5, thread.getAdapter().getItemCount());
        // Removes bob's conversation from the local store before the centre is opened again.
        db.deleteByPair(10002, 10001);
        // read and closed: back in the message centre it shows no unread
        content.finish();
        home.findViewById(R.id.iv_mine_fra_message).performClick();
        centre = Flow.next(MessageCenterActivity.class);
        assertEquals(View.GONE, row(R.id.tv_unread).getVisibility());

        // Opens the delete popup directly for the anchor's conversation at position 0. Delete-all
        // empties every message stored for that pair.
        centre.showDeletePopup(centre.findViewById(R.id.view_message), db.getMessageType(20001, 10001), 0);
        centre.deleteOperationPopup.getContentView().findViewById(R.id.tv_delall).performClick();
        assertEquals(0, db.getMessageContents(20001, 10001).size());
    }
}
