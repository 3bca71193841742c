// Stand-in for the live-streaming server: the room side of the socket. Enter (582 / re-enter
// 536871494) checks the stored password and the room, answers with the result and pushes the
// user list (641; a user entering with bHide 1 is in no one else's list and the others get 35652160, serial = the anchor, not 576), guards (35754760), anchors on mic (131096: the room's anchor and its seed "mics" that are live) and the day intimacy (18977635);
// leave (549, or a dropped connection); reports (Cy_UserReport_api); chat (4665) and horn (168198) relays; the follow tip (34669159); the end of a live
// (131095). The public static methods are the server side's own actions (system message,
// temporary broadcast, mute, a user's chat, the anchor ending the live).
package server;

import app.util.CompressUtil;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import socket.Struct;

public final class Room {
    static final int ENTER = 582, REENTER = 536871494, ENTER_RES = 0x80000220, REENTER_RES = 536871495, LEAVE = 549,
            JOIN = 576, LEFT = 581, USERS = 641, CHAT = 4665, HORN = 168198, SYSTEM = 1879048960, TEMP = 86278,
            MUTE = 1573, FOLLOW = 34669159, MIC_OFF = 131095, MICS = 131096, GUARDS = 35754760, INTIMACY = 18977635,
            CASH = 17928772, HIDDEN = 35652160;

    private Room() {
    }

    static void register(LiveServer s) {
        s.commands.put(ENTER, (c, h, f) -> enter(s, c, h, f));
        s.commands.put(REENTER, (c, h, f) -> enter(s, c, h, f));
        s.commands.put(LEAVE, (c, h, f) -> leave(s, c));
        s.commands.put(CHAT, (c, h, f) -> talk(s, c, f));
        s.commands.put(HORN, (c, h, f) -> horn(s, c, f));
        s.routes.put("/live/cy_userreport_api.aspx", r -> report(s.state, r));
        s.commands.put(FOLLOW, (c, h, f) -> { if (c.room != null) s.broadcast(c.room, f); });
        s.commands.put(MIC_OFF, (c, h, f) -> { if (c.room != null && c.room.anchor == c.uid) endLive(c.room.id); });
    }

    /** The result codes the client knows: 0 ok, 9 room closed, 100 wrong account or password. */
    private static void enter(LiveServer s, Conn c, Struct.AVHeader h, byte[] f) throws Exception {
        Struct.AVEnterRoomKeyNew k = new Struct.AVEnterRoomKeyNew();
        k.SetBuffer(f, Struct.AVHeader.nBufferLen);
        int uid = Integer.parseInt("0" + new String(k.szUserIdx, StandardCharsets.US_ASCII).trim());
        String pw = new String(k.szPassword, StandardCharsets.UTF_8);
        State.Room r = s.state.rooms.get(Integer.parseInt("0" + new String(k.szRoomID, StandardCharsets.US_ASCII).trim()));
        JSONObject u = s.state.users.get(uid);
        int result = u == null || uid != c.uid || !pw.equals(u.optString("password")) && !pw.equals(u.optString("token")) ? 100
                : r == null || !r.live && r.anchor != uid ? 9 : 0;
        Struct.AVEnterVIPRoomRes res = new Struct.AVEnterVIPRoomRes();
        res.nResult = result;
        java.util.Arrays.fill(res.szReserver, (byte) '0');
        c.send(LiveServer.frame(h.nCommandID == REENTER ? REENTER_RES : ENTER_RES, h.nSerialNumber, res, new byte[0]));
        LiveServer.log("enter room " + (r == null ? 0 : r.id) + " uid " + uid + " -> " + result);
        if (result != 0) return;
        if (c.room != null && c.room != r) leave(s, c);
        StringBuilder xml = new StringBuilder("<RU>");
        synchronized (s.state) {
            if (!r.members.contains(c)) r.members.add(c);
            c.room = r;
            c.hidden = k.bHide == 1;
            for (Conn m : r.members) if (m == c || !m.hidden) xml.append(userXml(s, r, m.uid));
        }
        byte[] list = xml.append("</RU>").toString().getBytes(StandardCharsets.UTF_8);
        c.send(pushed(USERS, CompressUtil.compress(list), list.length));
        byte[] me = userXml(s, r, uid).getBytes(StandardCharsets.UTF_8);
        others(s, c, c.hidden ? LiveServer.frame(HIDDEN, r.anchor, null, new byte[0]) : pushed(JOIN, me, me.length));
        JSONObject seed = r.seed;
        c.send(json(GUARDS, seed.optJSONArray("guards") == null ? "[]" : seed.optJSONArray("guards").toString()));
        JSONArray mics = new JSONArray().put(mic(s, r)), more = seed.optJSONArray("mics");
        for (int i = 0; more != null && i < more.length(); i++) {
            State.Room o = s.state.roomOf(more.getInt(i));
            if (o != null && o.live) mics.put(mic(s, o));
        }
        if (r.live) c.send(json(MICS, new JSONObject().put("data", mics).toString()));
        c.send(intimacy(s.state, r));
    }

    /** 18977635: the anchor's intimacy today, the value of the gifts it received in the last day. */
    static byte[] intimacy(State st, State.Room r) {
        Struct.AVTodayHostLoveLiness love = new Struct.AVTodayHostLoveLiness();
        love.dwHostID = r.anchor;
        love.dwTodayIntegralCnt = (int) st.intimacy(r.anchor, State.since(0));
        return LiveServer.frame(INTIMACY, 0, love, new byte[0]);
    }

    /** 549, or the connection dropped: the others in the room get 581. */
    static void leave(LiveServer s, Conn c) {
        State.Room r = c.room;
        if (r == null) return;
        synchronized (s.state) {
            r.members.remove(c);
        }
        c.room = null;
        Struct.AVDelRoomUser del = new Struct.AVDelRoomUser();
        del.szUserID = String.valueOf(c.uid).getBytes(StandardCharsets.US_ASCII);
        s.broadcast(r, LiveServer.frame(LEFT, 0, del, new byte[0]));
        LiveServer.log("leave room " + r.id + " uid " + c.uid);
    }

    /** 4665: nType 0 public to the room, 1 private to sender and receiver; a muted sender gets nType 10. */
    private static void talk(LiveServer s, Conn c, byte[] f) throws Exception {
        Struct.AVTextTalk t = new Struct.AVTextTalk();
        t.SetBuffer(f, Struct.AVHeader.nBufferLen);
        if (c.room == null) return;
        JSONObject j = body(f, t);
        if (c.room.muted.contains(c.uid)) {
            t.nType = 10;
            c.send(LiveServer.frame(CHAT, 0, t, jsonBytes(t, j)));
            return;
        }
        relay(s, c.room, c.uid, t, j);
    }

    static void relay(LiveServer s, State.Room r, int from, Struct.AVTextTalk t, JSONObject j) throws Exception {
        byte[] out = LiveServer.frame(CHAT, 0, t, jsonBytes(t, relayed(s.state, from, j)));
        int to = Integer.parseInt("0" + new String(t.szToUserID, StandardCharsets.US_ASCII).trim().replace("-", ""));
        for (Conn m : r.members) if (t.nType != 1 || m.uid == from || m.uid == to) m.send(out);
    }

    /** What the reader expects: `To` becomes `toname`, and the sender's levels and hide flag are added. */
    static JSONObject relayed(State st, int from, JSONObject j) throws Exception {
        JSONObject u = st.users.get(from);
        j.put("toname", j.opt("To")).remove("To");
        return j.put("CF", String.valueOf(from)).put("myuselevel", u.optInt("level")).put("myLevel", u.optInt("SpendLevel"))
                .put("nHide", st.rankHidden.contains(from) ? 1 : 0);
    }

    /** 168198: LH 0 big horn (10000 coins, to everyone), 1 small horn (100 coins, to the room); nType 3 = no money. */
    private static void horn(LiveServer s, Conn c, byte[] f) throws Exception {
        Struct.AVTextTalk t = new Struct.AVTextTalk();
        t.SetBuffer(f, Struct.AVHeader.nBufferLen);
        JSONObject j = body(f, t);
        boolean big = "0".equals(j.optString("LH"));
        long cost = big ? 10000 : 100;
        JSONObject u = s.state.users.get(c.uid);
        long cash;
        synchronized (s.state) {
            cash = u.optLong("Crystal");
            if (cash >= cost) u.put("Crystal", cash -= cost);
            else cost = 0;
        }
        if (cost == 0) {
            t.nType = 3;
            t.szToUserID = String.valueOf(c.uid).getBytes(StandardCharsets.US_ASCII);
            c.send(LiveServer.frame(HORN, 0, t, jsonBytes(t, j)));
            return;
        }
        Struct.AVCashScoreBeanInfo bal = new Struct.AVCashScoreBeanInfo();
        bal.n64Cash = cash;
        bal.nType = 1;
        c.send(LiveServer.frame(CASH, 0, bal, new byte[0]));
        byte[] out = LiveServer.frame(HORN, 0, t, jsonBytes(t, j));
        for (Conn m : s.conns) if (big ? m.uid > 0 : m.room != null && m.room == c.room) m.send(out);
        LiveServer.log((big ? "big" : "small") + " horn uid " + c.uid + " cash " + cash);
    }

    /** ByUserid = the user reported, userid = the reporter, UrContent = the reason. */
    private static Object report(State st, LiveServer.Request r) throws Exception {
        if (!st.users.containsKey(r.i("ByUserid")) || r.caller == null || r.caller != r.i("userid")) return LiveServer.fail(0, "Report failed");
        synchronized (st) {
            st.reports.add(new JSONObject().put("user", r.i("ByUserid")).put("by", r.caller).put("reason", r.q.get("UrContent")));
        }
        return new JSONObject().put("code", "1").put("msg", "Report received");
    }

    /** Reports received so far, for checks. */
    public static JSONArray reports() throws Exception {
        return new JSONArray(LiveServer.start().state.reports);
    }

    // ---- the server's own actions ----

    public static void system(int room, String text) throws Exception {
        Struct.AVSendMessage m = new Struct.AVSendMessage();
        m.szContent = text.getBytes(StandardCharsets.UTF_8);
        toRoom(room, LiveServer.frame(SYSTEM, 0, m, new byte[0]));
    }

    /** A temporary broadcast: XML {@code <TempLog Tx="b64 GB2312"/>}. */
    public static void temp(int room, int from, String text) throws Exception {
        Struct.AVTempPost p = new Struct.AVTempPost();
        p.nFromUserIdx = from;
        p.szContent = ("<TempLog Tx=\"" + Base64.getEncoder().encodeToString(text.getBytes("GB2312")) + "\"/>").getBytes(StandardCharsets.US_ASCII);
        toRoom(room, LiveServer.frame(TEMP, 0, p, new byte[0]));
    }

    public static void mute(int room, int uid) throws Exception {
        LiveServer s = LiveServer.start();
        s.state.rooms.get(room).muted.add(uid);
        Struct.AVMultiStopUserTextTalk m = new Struct.AVMultiStopUserTextTalk();
        m.nUserIdx = uid;
        m.nRes = 1;
        toRoom(room, LiveServer.frame(MUTE, 0, m, new byte[0]));
    }

    /** A public chat line from a user to the anchor, relayed as if that user's client had sent it. */
    public static void say(int room, int from, String text) throws Exception {
        LiveServer s = LiveServer.start();
        Struct.AVTextTalk t = new Struct.AVTextTalk();
        State.Room r = s.state.rooms.get(room);
        JSONObject j = new JSONObject().put("Fr", b64(s.state.users.get(from).optString("nickName"))).put("Fa", "")
                .put("Tx", b64(text)).put("To", b64(s.state.users.get(r.anchor).optString("nickName")))
                .put("CT", String.valueOf(r.anchor)).put("Type", "0");
        relay(s, r, from, t, j);
    }

    /** The anchor ends the live: the room closes and its members get 131095 for the anchor. */
    public static void endLive(int room) throws Exception {
        LiveServer s = LiveServer.start();
        State.Room r = s.state.rooms.get(room);
        r.live = false;
        Struct.AVPrivatePhoneLeaveRtmp m = new Struct.AVPrivatePhoneLeaveRtmp();
        m.nUserIdx = r.anchor;
        toRoom(room, LiveServer.frame(MIC_OFF, 0, m, new byte[0]));
    }

    /** User ids in a room, for checks. */
    public static java.util.List<Integer> members(int room) {
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        try {
            for (Conn c : LiveServer.start().state.rooms.get(room).members) ids.add(c.uid);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return ids;
    }

    // ---- helpers ----

    private static void toRoom(int room, byte[] frame) throws Exception {
        LiveServer s = LiveServer.start();
        s.broadcast(s.state.rooms.get(room), frame);
    }

    private static void others(LiveServer s, Conn c, byte[] frame) {
        for (Conn m : c.room.members) if (m != c) m.send(frame);
    }

    private static JSONObject body(byte[] f, Struct.AVTextTalk t) throws Exception {
        int from = Struct.AVHeader.nBufferLen + Struct.AVTextTalk.nBufferLen;
        return new JSONObject(new String(f, from, Math.min(t.nMessageLength, f.length - from), StandardCharsets.UTF_8));
    }

    private static byte[] jsonBytes(Struct.AVTextTalk t, JSONObject j) {
        byte[] b = j.toString().getBytes(StandardCharsets.UTF_8);
        t.nMessageLength = b.length;
        return b;
    }

    /** AVInitRoomUser / AVAddRoomUser {length} + bytes. */
    private static byte[] pushed(int cmd, byte[] body, int len) {
        Struct.AVAddRoomUser a = new Struct.AVAddRoomUser();
        a.nMessageLength = len;
        return LiveServer.frame(cmd, 0, a, body);
    }

    private static byte[] json(int cmd, String json) {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        Struct.AVPush p = new Struct.AVPush();
        p.nMessageLength = b.length;
        return LiveServer.frame(cmd, 0, p, b);
    }

    /** One `UI` element: INFO is permission#level#vip#-#muted#...#guest#anchor (16 fields). */
    private static String userXml(LiveServer s, State.Room r, int uid) {
        JSONObject u = s.state.users.get(uid);
        String info = (uid == r.anchor ? 50 : 0) + "#" + u.optInt("level") + "#0#0#" + (r.muted.contains(uid) ? 1 : 0)
                + "#0#0#0#0#1#0#0#0#0#0#" + r.anchor;
        return "<UI ID=\"" + uid + "\" PW=\"" + u.optString("headImg") + "\" UNUTF8=\"" + b64(u.optString("nickName"))
                + "\" ML=\"" + u.optInt("SpendLevel") + "\" SX=\"" + (u.optInt("userSex") == 1 ? "男" : "女")
                + "\" INFO=\"" + info + "\"/>";
    }

    private static JSONObject mic(LiveServer s, State.Room r) throws Exception {
        JSONObject a = s.state.anchorInfo(r);
        return new JSONObject().put("useridx", String.valueOf(r.anchor)).put("Head", a.optString("Headimg"))
                .put("nameutf8", b64(a.optString("Nickname"))).put("rtmpurl", a.optString("RDownRtmpUrl"))
                .put("nLevel", String.valueOf(a.optInt("Baselevel"))).put("nTime", "0");
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }
}
