/*
 * Calls Room.relayed on a freshly reset server state with sender 10001, and checks that To moves
 * unchanged to toname, that CF holds the sender's id as a string, and that the sender's two levels
 * and nHide are added.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;

public class RoomRelayTest {
    @Test
    public void relayRenamesToAndAddsTheSendersLevels() throws Exception {
        JSONObject j = Room.relayed(LiveServer.reset().state, 10001, new JSONObject().put("To", "Qm9i").put("Tx", "aGk="));
        assertEquals("Qm9i", j.getString("toname"));
        assertFalse(j.has("To"));
        assertEquals("10001", j.getString("CF"));
        assertEquals(3, j.getInt("myuselevel"));
        assertEquals(3, j.getInt("myLevel"));
        assertEquals(0, j.getInt("nHide"));
    }
}
