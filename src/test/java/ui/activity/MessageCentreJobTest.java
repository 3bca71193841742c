package ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.storage.MessageDatabase;
import server.Account;
import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class MessageCentreJobTest {
    @Test
    public void messagesAreStoredListedReadAndDeleted() throws Exception {
        HomeActivity home = JobSteps.home();
        Account.sendMessage(10001, 20001, "hello");
        Account.sendMessage(10001, 20001, "again");
        MessageDatabase db = MessageDatabase.getInstance(home);
        Flow.waitFor(() -> db.getMessageContents(20001, 10001).size() == 2);
        assertEquals(2, db.getMessageType(20001, 10001).getUnread());

        home.findViewById(R.id.iv_mine_fra_message).performClick();
        MessageCenterActivity centre = Flow.next(MessageCenterActivity.class);
        centre.findViewById(R.id.title_right_btn).performClick();
        ((android.view.View) centre.messageOperationPopup.getContentView().findViewById(R.id.tv_allread)).performClick();
        assertEquals(0, db.getMessageType(20001, 10001).getUnread());

        new MessageItemListener(centre).onClick(db.getMessageType(20001, 10001), null, 0);
        MessageCenterContentActivity content = Flow.next(MessageCenterContentActivity.class);
        assertEquals("Anchor", ((TextView) content.findViewById(R.id.title_center_text)).getText().toString());

        centre.showDeletePopup(centre.findViewById(R.id.view_message), db.getMessageType(20001, 10001), 0);
        centre.deleteOperationPopup.getContentView().findViewById(R.id.tv_delall).performClick();
        assertEquals(0, db.getMessageContents(20001, 10001).size());
    }
}
