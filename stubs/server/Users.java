// Stand-in for the live-streaming server: profiles, follows, offline gifts, profile edits, avatar
// upload and the level/rank pages of a profile. Answers are computed from State.
package server;

import static server.LiveServer.fail;
import static server.LiveServer.ok;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

final class Users {
    static final int PAGE = 10;

    private Users() {
    }

    static void register(LiveServer s) {
        String u = "/live/user.aspx?act=";
        s.routes.put(u + "followone", r -> follow(s.state, r, r.i("followwho")));
        s.routes.put(u + "deletefollow", r -> unfollow(s.state, r, r.i("fuserid")));
        s.routes.put(u + "followistop", r -> pin(s.state, r));
        s.routes.put(u + "getfollowlist", r -> list(s.state, r, true));
        s.routes.put(u + "getfanslist", r -> list(s.state, r, false));
        s.routes.put(u + "putuserinfo", r -> putUserInfo(s.state, r));
        s.routes.put("/live/nobroadcasting_givegift.aspx?act=nobdgivegift", r -> giveGift(s.state, r));
        s.routes.put("/live/live.aspx?act=uploadfile", r -> upload(s.state, r));
        s.routes.put("/live/panels/level/level.aspx", r -> page(s.state, r, false));
        s.routes.put("/live/panels/myrank/index.aspx", r -> page(s.state, r, true));
    }

    /** FollowOne: code 1002 when the caller already follows the user. */
    static JSONObject follow(State st, LiveServer.Request r, int star) throws Exception {
        synchronized (st) {
            if (r.caller == null || star == r.caller || !st.users.containsKey(star)) return fail(0, "Cannot follow");
            if (!st.follows.computeIfAbsent(r.caller, k -> new HashSet<>()).add(star)) return fail(1002, "Already followed");
            return ok(new JSONObject().put("followwho", star));
        }
    }

    static JSONObject unfollow(State st, LiveServer.Request r, int star) throws Exception {
        synchronized (st) {
            Set<Integer> s = r.caller == null ? null : st.follows.get(r.caller);
            if (s == null || !s.remove(star)) return fail(0, "Not followed");
            st.tops.getOrDefault(r.caller, new HashSet<>()).remove(star);
            return ok(new JSONObject().put("fuserid", star));
        }
    }

    /** FollowIsTop&followwho&IsTop=1|0: pins or unpins a followed user at the top of the caller's list. */
    static JSONObject pin(State st, LiveServer.Request r) throws Exception {
        int star = r.i("followwho");
        synchronized (st) {
            if (r.caller == null || !st.follows(r.caller, star)) return fail(0, "Not followed");
            Set<Integer> t = st.tops.computeIfAbsent(r.caller, k -> new HashSet<>());
            if (r.i("IsTop") == 1) t.add(star); else t.remove(star);
            return ok(new JSONObject().put("IsTop", r.i("IsTop")));
        }
    }

    /** GetFollowList / GetFansList &uid&index (pages of 10 from 1): pinned first, then in the order of the users. */
    static JSONObject list(State st, LiveServer.Request r, boolean following) throws Exception {
        int uid = r.i("uid");
        synchronized (st) {
            List<Integer> ids = new ArrayList<>();
            for (int id : st.users.keySet()) if (following ? st.follows(uid, id) : st.follows(id, uid)) ids.add(id);
            Set<Integer> tops = st.tops.getOrDefault(uid, Set.of());
            ids.sort((a, b) -> Boolean.compare(!following || !tops.contains(a), !following || !tops.contains(b)));
            JSONArray a = new JSONArray();
            for (int i = Math.max(0, r.i("index") - 1) * PAGE; i < ids.size() && a.length() < PAGE; i++) {
                int id = ids.get(i);
                JSONObject x = st.users.get(id);
                a.put(new JSONObject().put("userid", id).put("nickname", x.optString("nickName"))
                        .put("headimg", x.optString("headImg")).put("usersex", x.optInt("userSex"))
                        .put("baselevel", x.optInt("BaseLevel")).put("usertruename", x.optString("userTrueName"))
                        .put("fid", r.caller != null && st.follows(r.caller, id) ? id : 0)
                        .put("IsTop", following && tops.contains(id) ? 1 : 0));
            }
            return ok(a);
        }
    }

    /** PutUserInfo: empty fields (and usersex -1) leave the stored value as it is. */
    static JSONObject putUserInfo(State st, LiveServer.Request r) throws Exception {
        synchronized (st) {
            JSONObject u = r.caller == null ? null : st.users.get(r.caller);
            if (u == null) return fail(0, "Not logged in");
            String[][] keys = {{"headimg", "headImg"}, {"nickname", "nickName"}, {"usertruename", "userTrueName"},
                    {"userlocation", "userLocation"}, {"userborn", "userborn"}};
            for (String[] k : keys) if (!r.q.getOrDefault(k[0], "").isEmpty()) u.put(k[1], r.q.get(k[0]));
            if (r.i("usersex") > 0) u.put("userSex", r.i("usersex"));
            return ok(new JSONObject());
        }
    }

    /** NoBdGiveGift: takes score x avatarnum from the caller's Crystal and adds it to the receiver's score; the gift is recorded. */
    static JSONObject giveGift(State st, LiveServer.Request r) throws Exception {
        JSONArray items = new JSONObject(st.files.get("giftconfig.json")).getJSONArray("item");
        long price = -1;
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).optString("index").equals(r.q.get("avataridx"))) price = items.getJSONObject(i).optLong("score");
        }
        int num = r.i("avatarnum");
        synchronized (st) {
            JSONObject from = r.caller == null ? null : st.users.get(r.caller), to = st.users.get(r.i("touseridx"));
            if (from == null || to == null || price < 0 || num <= 0) return fail(0, "Gift refused");
            long cost = price * num, cash = from.optLong("Crystal");
            if (cost > cash) return fail(0, "Not enough balance");
            from.put("Crystal", cash - cost);
            to.put("m_nUserScore", to.optLong("m_nUserScore") + cost);
            st.give(r.caller, r.i("touseridx"), r.i("avataridx"), cost);
            return ok(new JSONArray().put(new JSONObject().put("owncashvar", String.valueOf(cash - cost))
                    .put("oddsTotalCount", "0").put("odds10Count", "0").put("odds50Count", "0")
                    .put("odds100Count", "0").put("odds500Count", "0")));
        }
    }

    /** POST multipart: the `upload_image` part is kept as head_<uid>.jpg, the FileName answered. */
    static JSONObject upload(State st, LiveServer.Request r) throws Exception {
        byte[] img = part(r, "upload_image");
        if (r.caller == null || img == null || img.length == 0) return fail(0, "No image");
        String name = "head_" + r.caller + ".jpg";
        synchronized (st) {
            st.uploads.put(name, img);
        }
        return ok(new JSONObject().put("FileName", name));
    }

    private static byte[] part(LiveServer.Request r, String field) throws IOException {
        String type = r.ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return null;
        String body = new String(r.ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String p : body.split("--" + type.substring(b + 9).replace("\"", ""))) {
            int h = p.indexOf("\r\n\r\n");
            if (h > 0 && p.substring(0, h).contains("name=\"" + field + "\"")) {
                return p.substring(h + 4, p.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    /** The level page, or the rank page (place by received score among all users), of useridx. */
    static String page(State st, LiveServer.Request r, boolean rank) {
        synchronized (st) {
            JSONObject u = st.users.get(r.i("useridx"));
            if (u == null) return "<html><body>User not found</body></html>";
            int place = 1;
            for (JSONObject x : st.users.values()) if (x.optLong("m_nUserScore") > u.optLong("m_nUserScore")) place++;
            return "<html><body><h3>" + u.optString("nickName") + "</h3><p>" + (rank
                    ? "Rank " + place + " of " + st.users.size() + ", score " + u.optLong("m_nUserScore")
                    : "Level " + u.optInt("level") + ", spend level " + u.optInt("SpendLevel") + ", anchor level " + u.optInt("BaseLevel"))
                    + "</p></body></html>";
        }
    }
}
