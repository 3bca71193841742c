/*
 * Fills a MessageDatabase with messages from two senders to user 1, then checks unread counts,
 * conversation lists, contents and each delete path.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import entity.MessageInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageDatabaseTest {
    /**
     * Builds a message from sender from with time ti; the test expects ti in seconds, since 200
     * reads back as 200000 ms.
     */
    static MessageInfo msg(int from, long ti) throws Exception {
        return new MessageInfo(new JSONObject().put("n", "QQ==").put("id", from).put("p", "").put("ti", ti)
                .put("c", new org.json.JSONArray().put(new JSONObject().put("t", 1).put("v", "aGk="))));
    }

    @Test
    public void insertCountsUnreadAndDeletes() throws Exception {
        MessageDatabase db = new MessageDatabase(RuntimeEnvironment.getApplication());
        // The last argument marks the message as read: false counts toward unread, true does not.
        db.insertMessage(msg(5, 100), 1, false);
        db.insertMessage(msg(5, 200), 1, false);
        db.insertMessage(msg(6, 300), 1, true);
        // Two unread messages from sender 5 accumulate in one conversation row.
        assertEquals(2, db.getMessageType(5, 1).getUnread());
        assertEquals(0, db.getMessageType(6, 1).getUnread());
        // The sender name comes back decoded as "A".
        assertEquals("A", db.getMessageTypes(1).get(0).getFrom_name());
        assertEquals(2, db.getMessageContents(5, 1).size());

        // Sets unread to 0 for every conversation of user 1.
        db.updateUnreadByUser(1, 0);
        assertEquals(0, db.getMessageType(5, 1).getUnread());
        // Deletes the content stamped 100000 ms (ti 100), leaving only the one at ti 200.
        db.deleteContentAt(5, 1, 100000);
        assertEquals(200000, db.getMessageContents(5, 1).get(0).getRecvtime().getTime());
        // Deleting the pair removes the conversation row, so the lookup returns null.
        db.deleteByPair(5, 1);
        assertNull(db.getMessageType(5, 1));
        // Clears every remaining conversation of user 1, including sender 6's.
        db.deleteByUser(1);
        assertEquals(0, db.getMessageTypes(1).size());
    }
}
