// Stand-in for the live-streaming server: the room's gift, backpack and hand-drawn gift commands
// (prices from the gift config's score, balances in State) and the room's more-menu and bag pages.
package server;

import app.common.CryptoUtil;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import socket.Struct;

final class Gifts {
    static final int NORMAL = 1057537, EFFECT = 1057545, UNIQUE = 9217, BAG = 0x91119252, DRAW = 34669206,
            DRAW_SHOW = 34669207, SHOW = 2228244, LINE = 1057568, RUNWAY = 35652162, CASH = 17928772,
            LUCKY = 1057367, PRIZE = 319824215;
    static final int HL = Struct.AVHeader.nBufferLen;
    private static final Charset GB = Charset.forName("GB2312");
    private final LiveServer s;

    private Gifts(LiveServer s) {
        this.s = s;
    }

    static void register(LiveServer s) {
        Gifts g = new Gifts(s);
        s.commands.put(NORMAL, g::normal);
        s.commands.put(EFFECT, g::effect);
        s.commands.put(UNIQUE, g::unique);
        s.commands.put(BAG, g::bag);
        s.commands.put(DRAW, g::draw);
        s.routes.put("/live/cy_moreconfiguration.aspx", r -> LiveServer.ok(new JSONArray()
                .put(new JSONObject().put("id", 12).put("name", "Free coins").put("type", 1).put("url", "http://127.0.0.1:18080/live/freecoin.aspx").put("imgaddress", ""))
                .put(new JSONObject().put("id", 14).put("name", "Share").put("type", 1).put("url", "").put("imgaddress", ""))));
        s.routes.put("/live/freecoin.aspx", r -> "<html><body><script>document.write(android.needRealTime())</script></body></html>");
        s.routes.put("/live/bag.aspx", g::bagPage);
        try {
            JSONArray a = new JSONObject(s.state.files.get("giftconfig.json")).getJSONArray("item");
            for (int i = 0; i < a.length(); i++) s.routes.put("/gift/" + a.getJSONObject(i).optString("mobilepicname").toLowerCase(), r -> BMP);
        } catch (Exception e) {
            LiveServer.log("gift images: " + e);
        }
    }

    /** Every gift's picture: a 1x1 BMP, all of whose bytes are ASCII, so it passes as a text body. */
    static final String BMP = "BM:\0\0\0\0\0\0\0006\0\0\0(\0\0\0\1\0\0\0\1\0\0\0\1\0\30\0\0\0\0\0\4\0\0\0"
            + "\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\20\40\177\0";

    /** The gift config's item with this index, or null. */
    private JSONObject item(int index) throws Exception {
        JSONArray a = new JSONObject(s.state.files.get("giftconfig.json")).getJSONArray("item");
        for (int i = 0; i < a.length(); i++) if (a.getJSONObject(i).optInt("index") == index) return a.getJSONObject(i);
        return null;
    }

    /** Takes score x num from the sender, adds it to the receiver's score and records the gift: 1 done, -1 too little, -2 no such gift. */
    private int charge(int from, int to, int index, int num) throws Exception {
        JSONObject it = item(index), f = s.state.users.get(from), t = s.state.users.get(to);
        if (it == null || f == null || t == null || num <= 0) return -2;
        long price = it.optLong("score") * num;
        synchronized (s.state) {
            if (f.optLong("Crystal") < price) return -1;
            f.put("Crystal", f.optLong("Crystal") - price);
            t.put("m_nUserScore", t.optLong("m_nUserScore") + price);
        }
        given(from, to, index, price);
        return 1;
    }

    /** Records the gift and sends the receiver's room the anchor's new intimacy. */
    private void given(int from, int to, int index, long value) {
        s.state.give(from, to, index, value);
        State.Room r = s.state.roomOf(to);
        if (r != null) s.broadcast(r, Room.intimacy(s.state, r));
    }

    private long cash(int uid) {
        return s.state.users.get(uid).optLong("Crystal");
    }

    private JSONObject user(int uid) {
        JSONObject u = s.state.users.get(uid);
        return u == null ? new JSONObject() : u;
    }

    private static String b64(String v) {
        return new String(CryptoUtil.encode(v.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }

    private static byte[] push(int cmd, byte[] body) {
        Struct.AVPush p = new Struct.AVPush();
        p.nMessageLength = body.length;
        return LiveServer.frame(cmd, 0, p, body);
    }

    private void room(Conn c, byte[] frame) {
        if (c.room != null) s.broadcast(c.room, frame);
    }

    /** 17928772: the sender's new balance. */
    private void sendCash(Conn c) {
        Struct.AVCashScoreBeanInfo b = new Struct.AVCashScoreBeanInfo();
        b.n64Cash = cash(c.uid);
        b.n64Score = user(c.uid).optLong("m_nUserScore");
        b.nType = 1;
        c.send(LiveServer.frame(CASH, 0, b, new byte[0]));
    }

    /** 2228244: a gift shown to the room, in GiftItemData's field names. */
    private void show(Conn c, int index, int from, int to, int num) throws Exception {
        JSONObject f = user(from), t = user(to);
        JSONObject j = new JSONObject().put("nItemIndex", index).put("nFromID", from).put("nFromLevel", f.optInt("level"))
                .put("szFromName", b64(f.optString("nickName"))).put("szFHead", f.optString("headImg"))
                .put("nToID", to).put("nToLevel", t.optInt("level")).put("szToName", b64(t.optString("nickName")))
                .put("szTHead", t.optString("headImg")).put("nSendNum", num);
        room(c, push(SHOW, j.toString().getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * A lucky gift (config Luckypresent = its multiple) pays score x num x multiple back to the
     * sender: 1057367 to the room, 319824215 to everyone connected.
     */
    private void lucky(Conn c, JSONObject it, int to, int num) throws Exception {
        int m = it.optInt("Luckypresent");
        if (m <= 0) return;
        long win = it.optLong("score") * num * m;
        synchronized (s.state) {
            user(c.uid).put("Crystal", cash(c.uid) + win);
        }
        JSONObject f = user(c.uid), j = new JSONObject().put("nResult", "1").put("nCash", String.valueOf(win))
                .put("nFromUseridx", String.valueOf(c.uid)).put("nToUserIdx", String.valueOf(to))
                .put("username", b64(f.optString("nickName"))).put("nLevel", f.optString("level", "0"))
                .put("nMobLevel", f.optString("SpendLevel", "0")).put("nItemindex", it.optString("index"))
                .put("nPlantidx", "3").put("nRoomIdx", String.valueOf(c.room == null ? 0 : c.room.id));
        for (int odds : new int[]{500, 100, 50, 10}) {
            j.put("nOdds" + odds, String.valueOf(m / odds));
            m %= odds;
        }
        room(c, push(LUCKY, j.toString().getBytes(StandardCharsets.UTF_8)));
        JSONObject p = new JSONObject().put("nCash", win).put("itemidx", it.optInt("index")).put("szFHead", f.optString("headImg"))
                .put("FUserName", b64(f.optString("nickName"))).put("TUserName", b64(user(to).optString("nickName")))
                .put("zbIdx", c.room == null ? 0 : c.room.anchor).put("nFIdx", c.uid).put("nTIdx", to).put("nHide", 0);
        byte[] prize = push(PRIZE, p.toString().getBytes(StandardCharsets.UTF_8));
        for (Conn x : s.conns) x.send(prize);
    }

    /** 1057537 normal / batch gift: the result back to the sender, then 2228244 to the room. */
    private void normal(Conn c, Struct.AVHeader h, byte[] f) throws Exception {
        Struct.AVMultiRoomItemMultiNew g = new Struct.AVMultiRoomItemMultiNew();
        g.SetBuffer(f, HL);
        g.nFromUserID = c.uid;
        g.nRetVal = charge(c.uid, g.nToUserID, g.nItemIndex, g.nSendNum);
        g.nUserCash = (int) cash(c.uid);
        g.nToUserScore = (int) user(g.nToUserID).optLong("m_nUserScore");
        c.send(LiveServer.frame(NORMAL, h.nSerialNumber, g, new byte[0]));
        if (g.nRetVal != 1) return;
        show(c, g.nItemIndex, c.uid, g.nToUserID, g.nSendNum);
        sendCash(c);
        lucky(c, item(g.nItemIndex), g.nToUserID, g.nSendNum);
    }

    /** 1057545 effect gift: the result back, then the multiroom notice (1057568, GB2312 JSON) to the room. */
    private void effect(Conn c, Struct.AVHeader h, byte[] f) throws Exception {
        Struct.AVMultiRoomItem g = new Struct.AVMultiRoomItem();
        g.SetBuffer(f, HL);
        g.nFromUserID = c.uid;
        g.nRet = charge(c.uid, g.nToUserID, g.nItemIndex, g.nNum);
        c.send(LiveServer.frame(EFFECT, h.nSerialNumber, g, new byte[0]));
        if (g.nRet != 1) return;
        JSONObject j = new JSONObject().put("FUserName", b64(user(c.uid).optString("nickName")))
                .put("TUserName", b64(user(g.nToUserID).optString("nickName"))).put("nFIdx", c.uid).put("nTIdx", g.nToUserID)
                .put("itemidx", g.nItemIndex).put("itemnum", String.valueOf(g.nNum))
                .put("szFHead", user(c.uid).optString("headImg")).put("szTHead", user(g.nToUserID).optString("headImg"));
        room(c, push(LINE, j.toString().getBytes(GB)));
        sendCash(c);
    }

    /**
     * 9217 luxury / world gift: on success the struct goes to the room (each member's own balance
     * in nUserCash) with the 35652162 runway; a refusal goes back to the sender only.
     */
    private void unique(Conn c, Struct.AVHeader h, byte[] f) throws Exception {
        Struct.AVMultiRoomItemUnique g = new Struct.AVMultiRoomItemUnique();
        g.SetBuffer(f, HL);
        g.nFromUserID = c.uid;
        g.nRetVal = charge(c.uid, g.nToUserID, g.nItemIndex, 1);
        g.nSerialNum = 1;
        if (g.nRetVal != 1 || c.room == null) {
            g.nUserCash = (int) cash(c.uid);
            c.send(LiveServer.frame(UNIQUE, h.nSerialNumber, g, new byte[0]));
            return;
        }
        for (Conn m : c.room.members) {
            g.nUserCash = (int) cash(m.uid);
            m.send(LiveServer.frame(UNIQUE, c.room.id, g, new byte[0]));
        }
        JSONObject fu = user(c.uid), tu = user(g.nToUserID);
        JSONObject j = new JSONObject().put("itemidx", g.nItemIndex).put("FUserName", b64(fu.optString("nickName")))
                .put("TUserName", b64(tu.optString("nickName"))).put("nFIdx", c.uid).put("nTIdx", g.nToUserID)
                .put("szFHead", fu.optString("headImg")).put("szTHead", tu.optString("headImg")).put("nHide", "0")
                .put("nFLevel", fu.optString("level")).put("nTLevel", tu.optString("level")).put("itemnum", 1)
                .put("roomidx", String.valueOf(c.room.id)).put("roomName", c.room.name);
        room(c, push(RUNWAY, j.toString().getBytes(StandardCharsets.UTF_8)));
        sendCash(c);
    }

    /** The user's backpack entry with this bag id, or null. */
    private JSONObject bagEntry(int uid, int bagId) throws Exception {
        JSONArray a = s.state.bags.optJSONArray(String.valueOf(uid));
        for (int i = 0; a != null && i < a.length(); i++) if (a.getJSONObject(i).optInt("bagid") == bagId) return a.getJSONObject(i);
        return null;
    }

    /** 0x91119252 backpack gift: takes num from the bag entry (nItemIndex = bag id), recorded at its score; nRet 1 ok, -1 too few. */
    private void bag(Conn c, Struct.AVHeader h, byte[] f) throws Exception {
        Struct.AVMultiRoomItemBag g = new Struct.AVMultiRoomItemBag();
        g.SetBuffer(f, HL);
        g.nFromUserID = c.uid;
        JSONObject e = bagEntry(c.uid, g.nItemIndex);
        synchronized (s.state) {
            g.nRet = e != null && g.nSendNum > 0 && e.optInt("num") >= g.nSendNum ? 1 : -1;
            if (g.nRet == 1) e.put("num", e.optInt("num") - g.nSendNum);
        }
        c.send(LiveServer.frame(BAG, h.nSerialNumber, g, new byte[0]));
        if (g.nRet != 1) return;
        given(c.uid, g.nToUserID, e.optInt("index"), item(e.optInt("index")).optLong("score") * g.nSendNum);
        show(c, e.optInt("index"), c.uid, g.nToUserID, g.nSendNum);
    }

    /** The bag page (Config.BagUrl?display=beibao&idx=): each entry sends itself through the bridge's sendItem. */
    private Object bagPage(LiveServer.Request r) throws Exception {
        StringBuilder b = new StringBuilder("<html><body><script>function mobilePhoneToJs(s){document.title=s}</script>");
        JSONArray a = s.state.bags.optJSONArray(String.valueOf(r.i("idx")));
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject e = a.getJSONObject(i);
            String info = new JSONObject().put("index", e.optInt("index")).put("bagid", e.optInt("bagid")).put("type", 1).put("num", 1).toString();
            b.append("<p onclick='webgame.sendItem(").append(JSONObject.quote(info).replace("'", "&#39;")).append(")'>")
                    .append(item(e.optInt("index")).optString("itemname")).append(" x").append(e.optInt("num")).append("</p>");
        }
        return b.append("</body></html>").toString();
    }

    /**
     * 34669206 hand-drawn gift: nSendNum gifts are charged; on success 34669207 with the same
     * compressed positions goes to the room; a refusal comes back as the normal gift's -1.
     */
    private void draw(Conn c, Struct.AVHeader h, byte[] f) throws Exception {
        Struct.AVMultiRoomItemMultiNewJson g = new Struct.AVMultiRoomItemMultiNewJson();
        g.SetBuffer(f, HL);
        int ret = charge(c.uid, g.nToUserID, g.nItemIndex, g.nSendNum);
        if (ret != 1) {
            Struct.AVMultiRoomItemMultiNew r = new Struct.AVMultiRoomItemMultiNew();
            r.nRetVal = ret;
            r.nItemIndex = g.nItemIndex;
            c.send(LiveServer.frame(NORMAL, h.nSerialNumber, r, new byte[0]));
            return;
        }
        byte[] json = Arrays.copyOfRange(f, HL + Struct.AVMultiRoomItemMultiNewJson.nBufferLen, f.length);
        JSONObject fu = user(c.uid), tu = user(g.nToUserID);
        Struct.AVMultiRoomDisplayItemMob d = new Struct.AVMultiRoomDisplayItemMob();
        d.nItemIndex = g.nItemIndex;
        d.nFromID = c.uid;
        d.nFromLevel = fu.optInt("level");
        d.szFromName = b64(fu.optString("nickName")).getBytes(StandardCharsets.UTF_8);
        d.szFHead = fu.optString("headImg").getBytes(StandardCharsets.UTF_8);
        d.nToID = g.nToUserID;
        d.nToLevel = tu.optInt("level");
        d.szToName = b64(tu.optString("nickName")).getBytes(StandardCharsets.UTF_8);
        d.szTHead = tu.optString("headImg").getBytes(StandardCharsets.UTF_8);
        d.nSendNum = g.nSendNum;
        d.nJsonLen = g.nJsonLen;
        room(c, LiveServer.frame(DRAW_SHOW, 0, d, json));
        sendCash(c);
    }
}
