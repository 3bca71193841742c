// Stand-in for the live-streaming server's account side: account write-off,
// teenager mode, real name, the app update and its APK, the web pages the settings open, and
// message-centre messages (socket 0xF00003). Answers are computed from State.
package server;

import app.common.CryptoUtil;
import app.util.Md5Util;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Account {
    static final int IM_EXIT = 0xF00004, IM_MESSAGE = 0xF00003;
    private static LiveServer server;

    private Account() {
    }

    static void register(LiveServer s) {
        server = s;
        s.routes.put("/live/writeoff.aspx?act=deluser", Account::writeOff);
        String yong = "/live/yong/yong.aspx?act=";
        s.routes.put(yong + "createyong", r -> {
            me(r).put("YongPwd", r.q.get("Pwd"));
            return answer(true, "");
        });
        s.routes.put(yong + "createyongisyong", r -> {
            me(r).put("IsYong", r.i("IsYong"));
            return answer(true, "");
        });
        s.routes.put(yong + "createyongselect", r -> LiveServer.ok(new JSONArray().put(
                new JSONObject().put("IsYong", me(r).optInt("IsYong")).put("Pwd", me(r).optString("YongPwd")))));
        // The password sent must be the one kept; only then is it given back to compare.
        s.routes.put(yong + "createyongselectpwd", r -> !me(r).optString("YongPwd").isEmpty() && me(r).optString("YongPwd").equals(r.q.get("Pwd"))
                ? LiveServer.ok(new JSONArray().put(new JSONObject().put("Pwd", r.q.get("Pwd")))) : answer(false, "wrong password"));
        s.routes.put("/live/user.aspx?act=realnameweb", r -> {
            me(r).getJSONObject("realName1").put("realName_", r.q.get("name")).put("realID", r.q.get("creditID")).put("phoneNum", r.q.get("phone"));
            return answer(true, "认证成功");
        });
        s.routes.put("/live/cy_happyautoupdate_api_android.aspx", r -> {
            JSONObject up = server.state.files.containsKey("update") ? new JSONObject(server.state.files.get("update")) : null;
            return up == null ? LiveServer.fail(0, "no update") : LiveServer.ok(new JSONObject().put("version", up.getInt("version"))
                    .put("msg", up.optString("msg")).put("url", "http://" + LiveServer.HOST + ":" + LiveServer.HTTP_PORT + "/live/appdownload/live.apk"));
        });
        s.routes.put("/live/appdownload/live.apk", r -> "APK " + new JSONObject(server.state.files.get("update")).getInt("version"));
        String[][] pages = {{"/event/event_190724/community.html", "交流公约"}, {"/event/event_190724/privacy.html", "隐私条款"},
                {"/event/event_190724/service.html", "服务条款"}, {"/event/vip/", "VIP"}, {"/userphone/index.aspx", "手机绑定"},
                {"/live/yong/rule/index.html", "青少年模式"}, {"/live/yong/list/index.html", "青少年模式"},
                {"/event/event_190830/", "注销账户<button onclick='JsInterface.writeOff()'>注销</button>"}};
        for (String[] p : pages) s.routes.put(p[0], r -> "<html><body>" + p[1] + "</body></html>");
        for (String p : new String[]{"camera", "phone", "photo", "micro", "location"}) {
            s.routes.put("/event/privacypolicy/" + p + "policy.html", r -> "<html><body>" + p + "</body></html>");
        }
        s.commands.put(IM_EXIT, (c, h, f) -> c.uid = 0);
    }

    static JSONObject answer(boolean ok, String msg) throws Exception {
        return new JSONObject().put("code", ok ? "1" : "0").put("msg", msg);
    }

    /** The token's user; unknown callers fail the request. */
    private static JSONObject me(LiveServer.Request r) {
        return server.state.users.get(r.caller);
    }

    /** act=deluser: md5 = md5(uid + salt + account) of the token's user; the account is forgotten. */
    private static Object writeOff(LiveServer.Request r) throws Exception {
        State st = server.state;
        synchronized (st) {
            JSONObject u = me(r);
            if (u == null || !Md5Util.md5(r.caller + "YOUR_WRITEOFF_SALT" + u.optString("account")).equalsIgnoreCase(r.q.get("md5"))) {
                return answer(false, "注销失败");
            }
            st.users.remove(r.caller);
            st.tokens.values().remove(r.caller);
            st.follows.remove(r.caller);
            st.follows.values().forEach(s -> s.remove(r.caller));
        }
        return answer(true, "账户已注销");
    }

    /** Sends user `to` a message-centre message from user `from` (MessageInfo JSON: n, id, p, ti, c[{t:1, v}]). */
    public static void sendMessage(int to, int from, String text) throws Exception {
        JSONObject u = server.state.users.get(from);
        JSONObject m = new JSONObject().put("n", enc(u.optString("nickName"))).put("id", from).put("p", u.optString("headImg"))
                .put("ti", System.currentTimeMillis() / 1000).put("c", new JSONArray().put(new JSONObject().put("t", 1).put("v", enc(text))));
        byte[] f = LiveServer.frame(IM_MESSAGE, 0, null, m.toString().getBytes(StandardCharsets.UTF_8));
        for (Conn c : server.conns) if (c.uid == to) c.send(f);
    }

    private static String enc(String s) {
        return new String(CryptoUtil.encodeString(s), StandardCharsets.US_ASCII);
    }
}
