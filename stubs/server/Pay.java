// Stand-in for the pay server: the balance (PayBack.ashx), the pay config (v3/payconfig.aspx), and
// order creation (Order.aspx, named by each option's urlparam; WebPay/MobileSet.aspx, the web pay page
// of types 990-999 and the mini-program order of 991). Orders are recorded unpaid in State.orders;
// nothing here pays one, so no balance changes.
package server;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Pay {
    /** Packages: id, name, mode (0 coins, else VIP), price in yuan. */
    static final Object[][] OPTIONS = {{1, "600钻石", 0, 6}, {2, "3000钻石", 0, 30}, {3, "VIP月卡", 1, 30}};
    /** The pay types the app offers (paytype, name); 99x are web pages of the native type x. */
    static final Object[][] TYPES = {{3, "支付宝"}, {0, "微信"}, {5, "汇付宝"}, {993, "网页支付"}};
    static final int[] CATEGORIES = {0, 3, 5};
    static final String BASE = "http://" + LiveServer.HOST + ":" + LiveServer.HTTP_PORT;

    private Pay() {
    }

    /** The orders made since the last reset, oldest first. */
    public static List<JSONObject> orders() throws IOException {
        return LiveServer.start().state.orders;
    }

    /** A user's coin balance on the server. */
    public static long cash(int uid) throws IOException {
        return LiveServer.start().state.users.get(uid).optLong("Crystal");
    }

    static void register(LiveServer s) {
        s.routes.put("/newpay/payback.ashx", r -> balance(s.state, r));
        s.routes.put("/v3/payconfig.aspx", r -> config());
        s.routes.put("/newpay/order.aspx", r -> answer(order(s.state, r, r.i("paytype")), r.i("paytype")));
        s.routes.put("/mobilepay/webpay/mobileset.aspx", r -> r.i("app") == 1 ? miniProgram(order(s.state, r, 991))
                : page(order(s.state, r, 990 + r.i("paytype"))));
    }

    /** {Idx, Cash, level} of the user whose id, account and md5(password) match; Idx 0 otherwise. */
    static JSONObject balance(State st, LiveServer.Request r) throws Exception {
        synchronized (st) {
            JSONObject u = st.users.get(r.i("useridx"));
            if (u == null || !u.optString("account").equals(r.q.get("username"))
                    || !app.util.Md5Util.md5(u.optString("password")).equals(r.q.get("password"))) {
                return new JSONObject().put("Idx", 0).put("Cash", 0).put("level", -1);
            }
            return new JSONObject().put("Idx", u.getInt("userid")).put("Cash", u.optLong("Crystal")).put("level", u.optInt("BaseLevel"));
        }
    }

    /** No envelope: each category's entity and options as JSON text, and the pay types as JSON text. */
    static JSONObject config() throws Exception {
        JSONArray cats = new JSONArray();
        for (int t : CATEGORIES) {
            JSONArray opts = new JSONArray();
            for (Object[] o : OPTIONS) {
                opts.put(new JSONObject().put("", o[0]).put("name", o[1]).put("mode", String.valueOf(o[2]))
                        .put("type", String.valueOf(t)).put("amount", "¥" + o[3])
                        .put("urlparam", BASE + "/newpay/Order.aspx?paytype=" + t + "&piid=" + o[0] + "&amount=" + o[3]));
            }
            cats.put(new JSONObject().put("PayCategory", new JSONObject().put("mPayType", String.valueOf(t)).put("mTip", "").toString())
                    .put("PayOptions", opts.toString()));
        }
        JSONArray types = new JSONArray();
        for (Object[] t : TYPES) types.put(new JSONObject().put("paytype", t[0]).put("name", t[1]));
        return new JSONObject().put("payconfigs", cats).put("configs", types.toString());
    }

    /**
     * Records an unpaid order of package piid for the account in userid; answers its number, or
     * "-1" for an unknown account or package.
     */
    static String order(State st, LiveServer.Request r, int paytype) throws Exception {
        synchronized (st) {
            Integer uid = null;
            for (JSONObject u : st.users.values()) if (u.optString("account").equals(r.q.get("userid"))) uid = u.getInt("userid");
            Object[] opt = null;
            for (Object[] o : OPTIONS) if (o[0].equals(r.i("piid"))) opt = o;
            if (uid == null || opt == null) return "-1";
            String no = String.valueOf(100000 + st.orders.size() + 1);
            st.orders.add(new JSONObject().put("no", no).put("userid", uid).put("paytype", paytype).put("piid", opt[0])
                    .put("amount", opt[3]).put("anchorid", r.i("anchorid")).put("paid", false));
            return no;
        }
    }

    /** Order.aspx as each native type reads it: WeChat (0) the prepay XML, the others the order number. */
    static String answer(String no, int paytype) {
        if (paytype != 0 || "-1".equals(no)) return no;
        return "<xml><appid>wx" + no + "</appid><mch_id>" + no + "</mch_id><prepay_id>wx" + no + "</prepay_id></xml>";
    }

    /** MobileSet.aspx opened in the app's WebView (990-999): the order's pay page; nothing on it pays. */
    static String page(String no) {
        return "<html><body>" + ("-1".equals(no) ? "下单失败" : "订单 " + no + "：未支付") + "</body></html>";
    }

    /** MobileSet.aspx&app=1 (991, WeChat mini-program): the JSON the app reads, or its failure. */
    static JSONObject miniProgram(String no) throws Exception {
        if ("-1".equals(no)) return new JSONObject().put("return_code", "FAIL").put("return_msg", "下单失败");
        return new JSONObject().put("return_code", "SUCCESS").put("result_code", "SUCCESS").put("appid1", "wx" + no)
                .put("package_json", new JSONObject().put("app_id", "wx" + no).put("prepay_id", "wx" + no).put("original_id", "gh_" + no).toString());
    }
}
