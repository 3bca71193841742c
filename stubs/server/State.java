// Stand-in for the live-streaming server's data: accounts (passwords, tokens), user details, follows,
// rooms and who is in them, balances, the gifts given. Loaded from seed.json; every answer is computed from it.
package server;

import app.util.Md5Util;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class State {
    /** Seed keys that stay on the server (never sent in user details). */
    static final Set<String> PRIVATE = Set.of("account", "password", "token", "openid", "YongPwd");

    static final class Room {
        int id, anchor;
        String name, title;
        boolean live;
        JSONObject seed;
        final Set<Integer> muted = new HashSet<>();
        final List<Conn> members = new ArrayList<>();
    }

    /** A gift given: giver, receiver, the gift's index, its value (score x number) and time (ms). */
    static final class Gift {
        final int from, to, gift;
        final long value, time;

        Gift(int from, int to, int gift, long value, long time) {
            this.from = from;
            this.to = to;
            this.gift = gift;
            this.value = value;
            this.time = time;
        }
    }

    final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    /** fan id -> ids the fan follows */
    final Map<Integer, Set<Integer>> follows = new HashMap<>();
    final Map<Integer, Room> rooms = new LinkedHashMap<>();
    final Map<String, String> files = new HashMap<>();
    /** pay orders (Pay), in the order made */
    final List<JSONObject> orders = new ArrayList<>();
    final List<JSONObject> reports = new ArrayList<>();
    /** user id -> followed ids pinned to the top of the user's follow list */
    final Map<Integer, Set<Integer>> tops = new HashMap<>();
    /** uploaded file name -> bytes */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** user id -> backpack [{bagid, index (gift), num}] */
    final JSONObject bags;
    /** viewer id -> anchors watched, latest first */
    final Map<Integer, List<Integer>> watched = new HashMap<>();
    /** users hidden from the ranks */
    final Set<Integer> rankHidden = new HashSet<>();
    /** anchor id -> the anchor's latest live; a room seeded live has one from the load */
    final Map<Integer, Anchor.Live> lives = new HashMap<>();
    /** the gifts given (room, offline, bag and drawn), in the order given */
    final List<Gift> gifts = new ArrayList<>();

    State(JSONObject seed) throws JSONException {
        JSONArray a = seed.getJSONArray("users");
        for (int i = 0; i < a.length(); i++) {
            JSONObject u = a.getJSONObject(i);
            users.put(u.getInt("userid"), u);
            // every user has a real-name record: not verified and no phone until they are given
            if (!u.has("realName1")) u.put("realName1", new JSONObject().put("phoneNum", "").put("realID", "")
                    .put("realName_", "").put("realPeople", "0"));
            if (!u.optString("token").isEmpty()) tokens.put(u.optString("token"), u.getInt("userid"));
        }
        a = seed.optJSONArray("follows");
        for (int i = 0; a != null && i < a.length(); i++) {
            follows.computeIfAbsent(a.getJSONArray(i).getInt(0), k -> new HashSet<>()).add(a.getJSONArray(i).getInt(1));
        }
        a = seed.optJSONArray("rooms");
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Room r = new Room();
            r.id = o.getInt("RoomId");
            r.anchor = o.getInt("anchor");
            r.name = o.optString("RoomName");
            r.title = o.optString("title");
            r.live = o.optBoolean("live");
            r.seed = o;
            rooms.put(r.id, r);
            if (r.live) lives.put(r.anchor, new Anchor.Live(this, r));
        }
        a = seed.optJSONArray("gifts");
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONArray g = a.getJSONArray(i);
            gifts.add(new Gift(g.getInt(0), g.getInt(1), g.getInt(2), g.getLong(3), System.currentTimeMillis() - g.getLong(4) * 86400000L));
        }
        bags = seed.has("bags") ? seed.getJSONObject("bags") : new JSONObject();
        JSONObject f = seed.optJSONObject("files");
        for (Iterator<String> it = f == null ? null : f.keys(); it != null && it.hasNext(); ) {
            String k = it.next();
            files.put(k, f.get(k).toString());
        }
    }

    synchronized void give(int from, int to, int gift, long value) {
        gifts.add(new Gift(from, to, gift, value, System.currentTimeMillis()));
    }

    /** The start (ms) of a period: 0 the last day, 1 the last week, 2 the last 30 days, any other all time. */
    static long since(int period) {
        return period > 2 ? 0 : System.currentTimeMillis() - new int[]{1, 7, 30}[period] * 86400000L;
    }

    /** The sums of the gifts given since the time, by giver (else by receiver); a gift or a receiver above 0 narrows them. */
    synchronized Map<Integer, Long> given(boolean byGiver, long since, int gift, int to) {
        Map<Integer, Long> sums = new HashMap<>();
        for (Gift g : gifts) {
            if (g.time >= since && (gift <= 0 || g.gift == gift) && (to <= 0 || g.to == to)) sums.merge(byGiver ? g.from : g.to, g.value, Long::sum);
        }
        return sums;
    }

    /** An anchor's intimacy since the time: the value of the gifts it received. */
    long intimacy(int anchor, long since) {
        return given(false, since, 0, anchor).getOrDefault(anchor, 0L);
    }

    Integer byToken(String token) {
        return token == null || token.isEmpty() ? null : tokens.get(token);
    }

    Room roomOf(int anchor) {
        for (Room r : rooms.values()) if (r.anchor == anchor) return r;
        return null;
    }

    int fans(int uid) {
        int n = 0;
        for (Set<Integer> s : follows.values()) if (s.contains(uid)) n++;
        return n;
    }

    boolean follows(int fan, int star) {
        Set<Integer> s = follows.get(fan);
        return s != null && s.contains(star);
    }

    /**
     * Socket login (66118 JSON in, 66119 JSON out). AccountType 0: UserName is the account and
     * PassWord the md5 of its password, or the md5 of its token (what a third-party session stored
     * as its password sends on auto-login). Otherwise the user is found by OpenID and gets its
     * account and token back as id/pwd.
     */
    synchronized JSONObject login(JSONObject req) throws JSONException {
        int type = req.optInt("AccountType");
        String name = req.optString("UserName"), pw = req.optString("PassWord"), openId = req.optString("OpenID");
        JSONObject u = null;
        for (JSONObject x : users.values()) {
            if (type == 0 ? name.equals(x.optString("account")) : !openId.isEmpty() && openId.equals(x.optString("openid"))) u = x;
        }
        boolean ok = u != null && (type != 0 || pw.equals(Md5Util.md5(u.optString("password")))
                || !u.optString("token").isEmpty() && pw.equals(Md5Util.md5(u.optString("token"))));
        JSONObject res = new JSONObject();
        if (!ok) {
            return res.put("ret", -2).put("Idx", "").put("BlockReason", "Wrong account or password");
        }
        if (u.optString("token").isEmpty()) {
            byte[] b = new byte[16];
            new SecureRandom().nextBytes(b);
            StringBuilder t = new StringBuilder();
            for (byte x : b) t.append(String.format("%02x", x));
            u.put("token", t.toString());
            tokens.put(t.toString(), u.getInt("userid"));
        }
        String token = u.getString("token");
        JSONObject all = new JSONObject().put("AcctT", type).put("Token", token).put("id", u.optString("account"))
                .put("pwd", type == 0 ? "" : token).put("Hide", rankHidden.contains(u.getInt("userid")) ? 1 : 0);
        return res.put("ret", 0).put("Idx", String.valueOf(u.getInt("userid"))).put("AllData", all).put("BlockReason", "");
    }

    /** An anchor's live room in the AnchorInfo / LiveRoomInfoBean field names; Lovenum and Lrcurrent are its intimacy today and in total. */
    JSONObject anchorInfo(Room r) throws JSONException {
        JSONObject a = users.get(r.anchor);
        String url = "rtmp://127.0.0.1/live/" + r.id;
        return new JSONObject().put("Userid", r.anchor).put("Nickname", a.optString("nickName"))
                .put("Headimg", a.optString("headImg")).put("Lrfronecover", a.optString("headImg"))
                .put("Roomid", r.id).put("RoomName", r.name).put("Lrtitle", r.title)
                .put("Lrlocation", a.optString("userLocation")).put("Baselevel", a.optInt("BaseLevel"))
                .put("Lrcurrent", intimacy(r.anchor, 0)).put("Lovenum", intimacy(r.anchor, since(0)))
                .put("IsOnline", r.live ? 1 : 0).put("UpRtmpUrl", url).put("RDownRtmpUrl", url);
    }

    /** UserDetailInfo of uid as seen by caller (null when unknown). */
    synchronized JSONObject userDetail(int uid, Integer caller) throws JSONException {
        JSONObject u = users.get(uid);
        if (u == null) return null;
        JSONObject d = new JSONObject();
        for (Iterator<String> it = u.keys(); it.hasNext(); ) {
            String k = it.next();
            if (!PRIVATE.contains(k)) d.put(k, u.get(k));
        }
        d.put("Follow", String.valueOf(follows.containsKey(uid) ? follows.get(uid).size() : 0));
        d.put("Fans", fans(uid));
        d.put("IsMyFriend", caller != null && follows(caller, uid) ? 1 : 0);
        Room r = roomOf(uid);
        if (r != null) {
            d.put("RoomId", r.id).put("RoomName", r.name);
            if (r.live) d.put("liveRoomInfo", anchorInfo(r));
        }
        return d;
    }
}
