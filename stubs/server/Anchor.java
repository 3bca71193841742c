// Stand-in for the live-streaming server: the anchor's side of going live. CreateLiveingNew opens a
// live in the caller's room (phone and real name needed) and hands out the push URL on the RTMP
// ingest (-Dliveserver.rtmp, default rtmp://127.0.0.1:1935/live); 131094 (push URL announced) marks
// the push started; 131095 (Room ends the live) times its end; GetEndLiveStat reports the last live.
package server;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

import socket.Struct;

public final class Anchor {
    /** One live: times in ms (pushed 0 until 131094, ended 0 while on), viewers' ids, fans and score at the start. */
    static final class Live {
        int room, fans0;
        long score0, created, pushed, ended, today0, todayEffective0;
        String url;
        final Set<Integer> viewers = new HashSet<>();

        /** A live opening now in the room, with the anchor's fans and score at the start. */
        Live(State st, State.Room room) {
            this.room = room.id;
            created = System.currentTimeMillis();
            fans0 = st.fans(room.anchor);
            score0 = st.users.get(room.anchor).optLong("m_nUserScore");
        }
    }

    private Anchor() {
    }

    static void register(LiveServer s) {
        s.routes.put("/live/live.aspx?act=createliveingnew", r -> create(s.state, r));
        s.routes.put("/live/content.aspx?act=getendlivestat", r -> endStat(s.state, r.i("uid")));
        s.commands.put(131094, (c, h, f) -> {
            Struct.AVApplyPrivatePhoneInfoRtmp p = new Struct.AVApplyPrivatePhoneInfoRtmp();
            p.SetBuffer(f, Struct.AVHeader.nBufferLen);
            synchronized (s.state) {
                Live l = s.state.lives.get(c.uid);
                if (l == null || l.ended != 0) return;
                l.url = new String(p.szReserver, StandardCharsets.UTF_8).trim();
                l.pushed = System.currentTimeMillis();
            }
        });
        // after Room's own handling: the end is timed, and who enters a room during its live is a viewer
        LiveServer.Command end = s.commands.get(131095);
        s.commands.put(131095, (c, h, f) -> {
            synchronized (s.state) {
                Live l = s.state.lives.get(c.uid);
                if (l != null && l.ended == 0) l.ended = System.currentTimeMillis();
            }
            end.handle(c, h, f);
        });
        for (int cmd : new int[]{582, 536871494}) {
            LiveServer.Command enter = s.commands.get(cmd);
            s.commands.put(cmd, (c, h, f) -> {
                enter.handle(c, h, f);
                synchronized (s.state) {
                    Live l = c.room == null ? null : s.state.lives.get(c.room.anchor);
                    if (l != null && l.ended == 0 && c.uid != c.room.anchor) l.viewers.add(c.uid);
                }
            });
        }
    }

    /** The push URL the anchor's live announced (131094), null before; for checks. */
    public static String pushUrl(int anchor) throws Exception {
        Live l = LiveServer.start().state.lives.get(anchor);
        return l == null ? null : l.url;
    }

    private static Object create(State st, LiveServer.Request r) throws Exception {
        synchronized (st) {
            JSONObject u = r.caller == null ? null : st.users.get(r.caller);
            if (u == null) return LiveServer.fail(0, "Not logged in");
            JSONObject real = u.optJSONObject("realName1");
            if (real == null || real.optString("phoneNum").isEmpty() || real.optString("realID").isEmpty()) {
                return LiveServer.fail(0, "Bind a phone and your real name first");
            }
            State.Room room = r.i("roomid") > 0 ? st.rooms.get(r.i("roomid")) : st.roomOf(r.caller);
            if (room == null || room.anchor != r.caller) return LiveServer.fail(0, "No live room");
            Live l = new Live(st, room);
            Live last = st.lives.get(r.caller);
            if (last != null && last.ended / 86400000L == l.created / 86400000L) {
                l.today0 = last.today0 + (last.ended - last.created) / 1000;
                l.todayEffective0 = last.todayEffective0 + (last.pushed == 0 ? 0 : (last.ended - last.pushed) / 1000);
            }
            st.lives.put(r.caller, l);
            room.live = true;
            if (!r.q.getOrDefault("title", "").isEmpty()) room.title = r.q.get("title");
            JSONObject d = st.anchorInfo(room).put("UpRtmpUrl", System.getProperty("liveserver.rtmp", "rtmp://127.0.0.1:1935/live") + "/" + room.id)
                    .put("AnchorLivingType", "rtmp").put("LivingQuality", "540x960");
            return LiveServer.ok(d).put("code", "1");
        }
    }

    /** Seconds of the live (times) and of its push (effectivetimes), today's sums, viewers, fans and score gained. */
    private static Object endStat(State st, int uid) throws Exception {
        synchronized (st) {
            Live l = st.lives.get(uid);
            if (l == null) return LiveServer.fail(0, "No live");
            long end = l.ended != 0 ? l.ended : System.currentTimeMillis();
            long times = (end - l.created) / 1000, effective = l.pushed == 0 ? 0 : (end - l.pushed) / 1000;
            JSONObject d = new JSONObject().put("times", times).put("effectivetimes", effective)
                    .put("todaytimes", l.today0 + times).put("todayeffectivetimes", l.todayEffective0 + effective)
                    .put("usernum", l.viewers.size()).put("fansnum", st.fans(uid) - l.fans0)
                    .put("score", st.users.get(uid).optLong("m_nUserScore") - l.score0);
            return LiveServer.ok(d);
        }
    }
}
