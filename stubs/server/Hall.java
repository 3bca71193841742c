// Stand-in for the live-streaming server: the home screen's endpoints (teen status, hall tabs and
// anchor lists, banners, search, recent watches, ranks (also a room's) and hiding from them, the activity page).
// Every answer is computed from State: its users and rooms, who follows whom, who watched what, the gifts given.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class Hall {
    static final int PAGE = 10;

    private Hall() {
    }

    static void register(LiveServer s) {
        s.routes.put("/live/yong/yong.aspx?act=createyongselect", r -> {
            JSONObject u = r.caller == null ? null : s.state.users.get(r.caller);
            return u == null ? LiveServer.fail(0, "Not logged in")
                    : LiveServer.ok(new JSONArray().put(new JSONObject().put("IsYong", u.optInt("IsYong")).put("Pwd", u.optString("YongPwd"))));
        });
        s.routes.put("/live/live_title.aspx?act=title", r -> LiveServer.ok(new JSONArray(s.state.files.get("hall_tabs.json"))));
        s.routes.put("/live/content.aspx?act=getoperatingpositionlist", r -> LiveServer.ok(new JSONArray(s.state.files.get("banners.json"))));
        s.routes.put("/live/live.aspx", r -> anchors(s.state, r));
        s.routes.put("/live/user.aspx?act=search", r -> search(s.state, r.q.getOrDefault("k", "").trim()));
        s.routes.put("/live/recent_look.aspx?act=query", r -> recent(s.state, r.i("myidx")));
        s.routes.put("/live/recent_look.aspx?act=add", r -> {
            synchronized (s.state) {
                List<Integer> w = s.state.watched.computeIfAbsent(r.i("myidx"), k -> new ArrayList<>());
                w.remove((Integer) r.i("hostessidx"));
                w.add(0, r.i("hostessidx"));
            }
            return LiveServer.ok("");
        });
        s.routes.put("/live/top_list.aspx", r -> "WeekStar".equals(r.q.get("act")) ? weekStars(s.state)
                : rank(s.state, r.caller, r.i("act"), Math.max(1, r.i("index"))));
        s.routes.put("/live/top_list2.aspx", r -> rank(s.state, r.caller, r.i("act"), 0));
        s.routes.put("/live/panels/lovelinessrank/index.aspx?act=ranks", r -> fans(s.state, r.i("anchoridx"), r.i("useridx"), r.i("isDay")));
        s.routes.put("/live/top_listhiddens.aspx", r -> {
            if (r.caller == null) return LiveServer.fail(0, "Not logged in");
            synchronized (s.state) {
                if ("1".equals(r.q.get("isHide"))) s.state.rankHidden.add(r.caller);
                else if ("0".equals(r.q.get("isHide"))) s.state.rankHidden.remove(r.caller);
                return new JSONObject().put("code", 1).put("msg", s.state.rankHidden.contains(r.caller) ? "1" : "0");
            }
        });
        s.routes.put("/v2/room/talkevents.aspx", r -> "<html><body><h3>Events</h3><a href=\"tel:4000000000\">Call us</a> "
                + "<a href=\"/event/week.html?title=Week%20event\">Week event</a></body></html>");
    }

    /** One page of AnchorInfo for the list act: hot (live, most viewers first), follow, nearby (anchors in the query's city), you-may-like, or all rooms. */
    private static Object anchors(State st, LiveServer.Request r) throws Exception {
        String act = r.q.getOrDefault("act", "");
        Integer me = r.caller;
        List<State.Room> list = new ArrayList<>();
        synchronized (st) {
            for (State.Room room : st.rooms.values()) {
                JSONObject a = st.users.get(room.anchor);
                boolean keep;
                switch (act) {
                    case "ListpageHot": keep = room.live; break;
                    case "ListpageFollow": keep = me != null && st.follows(me, room.anchor); break;
                    case "ListpageYouLove": keep = room.live && (me == null || !st.follows(me, room.anchor)); break;
                    case "getlivenearzhubo": keep = "1".equals(r.q.get("flag")) && a.optString("userLocation").equalsIgnoreCase(r.q.getOrDefault("city", "")); break;
                    default: keep = true;
                }
                if (keep) list.add(room);
            }
            list.sort(Comparator.<State.Room>comparingInt(x -> x.live ? 0 : 1).thenComparingInt(x -> -x.members.size())
                    .thenComparingLong(x -> -st.users.get(x.anchor).optLong("m_nUserScore")));
            int page = "ListpageYouLove".equals(act) ? 1 : Math.max(1, r.i("index"));
            JSONArray out = new JSONArray();
            for (int i = (page - 1) * PAGE; i < Math.min(list.size(), page * PAGE); i++) out.put(st.anchorInfo(list.get(i)));
            return LiveServer.ok(out);
        }
    }

    /** Users whose nickname holds the keyword, or whose id it is. */
    private static Object search(State st, String k) throws Exception {
        if (k.isEmpty()) return LiveServer.fail(0, "Empty keyword");
        JSONArray out = new JSONArray();
        synchronized (st) {
            for (JSONObject u : st.users.values()) {
                int id = u.getInt("userid");
                if (u.optString("nickName").toLowerCase(Locale.ROOT).contains(k.toLowerCase(Locale.ROOT)) || String.valueOf(id).equals(k)) {
                    out.put(new JSONObject().put("Userid", id).put("Nickname", u.optString("nickName")).put("Headimg", u.optString("headImg"))
                            .put("Baselevel", u.optInt("BaseLevel")).put("mob_level", u.optInt("SpendLevel")).put("Usersex", u.optInt("userSex")));
                }
            }
        }
        return LiveServer.ok(out);
    }

    /** The rooms of the anchors the viewer watched, latest first. */
    private static Object recent(State st, int viewer) throws Exception {
        JSONArray out = new JSONArray();
        synchronized (st) {
            for (int anchor : st.watched.getOrDefault(viewer, List.of())) {
                State.Room room = st.roomOf(anchor);
                if (room != null) out.put(st.anchorInfo(room));
            }
        }
        return LiveServer.ok(out);
    }

    /** Week-star gifts: the gifts of the gift config. */
    private static Object weekStars(State st) throws Exception {
        JSONArray items = new JSONObject(st.files.get("giftconfig.json")).getJSONArray("item"), out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject g = items.getJSONObject(i);
            out.put(new JSONObject().put("id", g.getInt("index")).put("name", g.optString("itemname"))
                    .put("photo", "http://" + LiveServer.HOST + ":" + LiveServer.HTTP_PORT + "/gift/" + g.optString("mobilepicname")));
        }
        return LiveServer.ok(new JSONObject().put("DataList", out));
    }

    /**
     * A rank (page 0: unpaged) from the gifts given: 61-64 the anchors by what they received and 65-68 the rich
     * by what they gave, in the last day, week, 30 days or ever; 69-72 families (none here); any other type is
     * that gift's week star, the anchors by what they received of it in the last week. Users hidden from the
     * ranks are left out; isHide and rank are the caller's.
     */
    private static Object rank(State st, Integer me, int type, int page) throws Exception {
        boolean rich = type >= 65 && type <= 68, star = type < 61 || type > 72;
        List<JSONObject> list = new ArrayList<>();
        synchronized (st) {
            Map<Integer, Long> sums = st.given(rich, State.since(star ? 1 : (type - 61) % 4), star ? type : 0, 0);
            for (JSONObject u : st.users.values()) {
                int id = u.getInt("userid");
                if (st.rankHidden.contains(id) || type >= 69 && type <= 72) continue;
                if (sums.containsKey(id) && (rich || st.roomOf(id) != null)) list.add(u);
            }
            list.sort(Comparator.comparingLong(u -> -sums.get(u.optInt("userid"))));
            int myRank = 0;
            JSONArray out = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject u = list.get(i);
                if (me != null && me == u.getInt("userid")) myRank = i + 1;
                if (page == 0 || i >= (page - 1) * PAGE && i < page * PAGE) out.put(rankInfo(u, i, sums.get(u.getInt("userid"))));
            }
            return LiveServer.ok(new JSONObject().put("DataList", out)).put("isHide", me != null && st.rankHidden.contains(me) ? 1 : 0).put("rank", myRank);
        }
    }

    /** An anchor's love rank (in the room): who gave it gifts, by their value in the last day (isDay 1) or ever; ishidden and myrank are the user's. */
    private static Object fans(State st, int anchor, int me, int isDay) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        synchronized (st) {
            Map<Integer, Long> sums = st.given(true, State.since(isDay == 1 ? 0 : 3), 0, anchor);
            for (JSONObject u : st.users.values()) {
                if (sums.containsKey(u.getInt("userid")) && !st.rankHidden.contains(u.getInt("userid"))) list.add(u);
            }
            list.sort(Comparator.comparingLong(u -> -sums.get(u.optInt("userid"))));
            int myRank = 0;
            JSONArray out = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getInt("userid") == me) myRank = i + 1;
                out.put(rankInfo(list.get(i), i, sums.get(list.get(i).getInt("userid"))));
            }
            return LiveServer.ok(new JSONObject().put("ishidden", st.rankHidden.contains(me)).put("myrank", myRank).put("users", out));
        }
    }

    private static JSONObject rankInfo(JSONObject u, int i, long num) throws Exception {
        return new JSONObject().put("indexid", i + 1).put("useridx", u.getInt("userid")).put("myname", u.optString("nickName"))
                .put("myphoto", u.optString("headImg")).put("mob_level", u.optInt("SpendLevel")).put("level", u.optInt("BaseLevel"))
                .put("num", num);
    }
}
