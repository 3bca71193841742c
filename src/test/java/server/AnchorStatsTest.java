/*
 * Builds an anchor's live on the server replacement directly, without the app. It creates the live
 * over HTTP, feeds enter, push and leave frames to the server's command handlers through loopback
 * sockets, then shifts the live's timestamps and the anchor's score in the server state, and
 * checks the end-of-live statistics the HTTP API reports. Each Conn wraps a server-side socket
 * accepted from a local ServerSocket, and enter sets its uid before handling the 582 frame.
 */
package server;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.Test;

import socket.Struct;
import support.Flow;

public class AnchorStatsTest {
    @Test
    public void endOfLiveStatisticsComeFromTheLiveHeld() throws Exception {
        LiveServer s = LiveServer.reset();
        // Code "1" is the server's success answer to creating the live of room 30001 for the
        // anchor's token.
        assertEquals("1", get("/live/live.aspx?act=CreateLiveingNew&roomid=30001&title=Show", "tok20001").getString("code"));
        // Port 0 lets the system pick a free port; sockets a and b only give the two accepted
        // server-side connections something to pair with.
        try (ServerSocket ss = new ServerSocket(0); Socket a = new Socket("127.0.0.1", ss.getLocalPort()); Socket b = new Socket("127.0.0.1", ss.getLocalPort())) {
            Conn anchor = new Conn(ss.accept(), s), viewer = new Conn(ss.accept(), s);
            enter(s, anchor, 20001, "anchor123");
            Struct.AVApplyPrivatePhoneInfoRtmp push = new Struct.AVApplyPrivatePhoneInfoRtmp();
            push.szReserver = "rtmp://127.0.0.1/live/30001".getBytes(StandardCharsets.UTF_8);
            // Command 131094 is handled as the anchor's connection, carrying the push address in
            // szReserver.
            s.commands.get(131094).handle(anchor, null, LiveServer.frame(131094, 0, push, new byte[0]));
            enter(s, viewer, 10002, "bob123");
            // during the live: the viewer follows and gifts raise the anchor's score by 500; it began 90 s ago, pushing 60 s ago
            s.state.follows.computeIfAbsent(10002, k -> new HashSet<>()).add(20001);
            s.state.users.get(20001).put("m_nUserScore", s.state.users.get(20001).getLong("m_nUserScore") + 500);
            // Moving created back 90000 ms and pushed back 60000 ms gives durations of 90 s and 60
            // s when the leave (131095) is handled next.
            s.state.lives.get(20001).created -= 90000;
            s.state.lives.get(20001).pushed -= 60000;
            Struct.AVPrivatePhoneLeaveRtmp end = new Struct.AVPrivatePhoneLeaveRtmp();
            end.nUserIdx = 20001;
            s.commands.get(131095).handle(anchor, null, LiveServer.frame(131095, 0, end, new byte[0]));
        }
        JSONObject d = get("/live/Content.aspx?act=GetEndLiveStat&uid=20001", null).getJSONObject("data");
        // Expected, in order: 90 s live, 60 s pushing, the same two for today, 1 viewer, 1 new fan
        // from the follow above, and a score gain of 500.
        assertEquals("90 60 90 60 1 1 500", d.getLong("times") + " " + d.getLong("effectivetimes") + " " + d.getLong("todaytimes") + " "
                + d.getLong("todayeffectivetimes") + " " + d.getInt("usernum") + " " + d.getInt("fansnum") + " " + d.getLong("score"));
    }

    private static void enter(LiveServer s, Conn c, int uid, String password) throws Exception {
        c.uid = uid;
        // The header is parsed from the same frame, so the handler gets the header and the raw
        // bytes together.
        byte[] f = ServerState.enter(30001, uid, password, 0);
        Struct.AVHeader h = new Struct.AVHeader();
        h.SetBuffer(f);
        s.commands.get(582).handle(c, h, f);
    }

    private static JSONObject get(String path, String token) throws Exception {
        return new JSONObject(Flow.server(path, token));
    }
}
