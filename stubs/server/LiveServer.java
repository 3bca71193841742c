// Stand-in for the live-streaming server the app talks to (the real one is not available here).
// Listens on 127.0.0.1 only: HTTP on 18080 and the framed TCP socket on 18090, the addresses that
// res/raw/baseconfig.json names. Every answer is computed from the request and State (seed.json).
// Run standalone with main(), or in-process: LiveServer.start() (idempotent), LiveServer.stop(),
// LiveServer.reset() (back to the seed, client sockets dropped).
// Add HTTP endpoints to `routes` ("/lowercase/path?act=lowercaseact" or "/lowercase/path") and
// socket commands to `commands` (command id -> handler).
package server;

import app.common.CryptoUtil;
import app.util.Md5Util;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import socket.Struct;

public final class LiveServer {
    public static final String HOST = "127.0.0.1";
    public static final int HTTP_PORT = 18080, SOCKET_PORT = 18090;
    static final int VERIFY = 66116, VERIFY_OK = 66117, LOGIN = 66118, LOGIN_RES = 66119, HEARTBEAT = 0x11111111;

    interface Command {
        void handle(Conn c, Struct.AVHeader h, byte[] frame) throws Exception;
    }

    /** Returns the response body (a JSONObject or String), or null for 404. */
    interface Http {
        Object handle(Request r) throws Exception;
    }

    static final class Request {
        final Map<String, String> q;
        /** The user whose login token came in the `token` header, or null. */
        final Integer caller;
        /** The exchange itself, for request headers and body. */
        HttpExchange ex;

        Request(Map<String, String> q, Integer caller) {
            this.q = q;
            this.caller = caller;
        }

        int i(String k) {
            try {
                return Integer.parseInt(q.getOrDefault(k, "").trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    private static LiveServer instance;

    final Map<Integer, Command> commands = new HashMap<>();
    final Map<String, Http> routes = new HashMap<>();
    final List<Conn> conns = new CopyOnWriteArrayList<>();
    volatile State state;
    private final File home = findHome();
    private final PrivateKey key;
    private HttpServer http;
    private ServerSocket listener;

    public static synchronized LiveServer start() throws IOException {
        if (instance == null) {
            LiveServer s = new LiveServer();
            s.listen();
            instance = s;
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance == null) return;
        instance.http.stop(0);
        try {
            instance.listener.close();
        } catch (IOException ignored) {
        }
        for (Conn c : instance.conns) c.close();
        instance = null;
    }

    /** Starts the server if needed and puts its state back to the seed; open client sockets are closed. */
    public static synchronized LiveServer reset() throws IOException {
        LiveServer s = start();
        s.state = s.loadState();
        for (Conn c : s.conns) c.close();
        return s;
    }

    public static void main(String[] args) throws Exception {
        start();
        log("listening on " + HOST + ": http " + HTTP_PORT + ", socket " + SOCKET_PORT);
        Thread.currentThread().join();
    }

    private LiveServer() throws IOException {
        try {
            byte[] der = Base64.getMimeDecoder().decode(read("stubs/server/server.key").trim());
            key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        } catch (Exception e) {
            throw new IOException("server.key", e);
        }
        state = loadState();

        routes.put("/live/user.aspx?act=userdetail", this::userDetail);
        routes.put("/live/user.aspx?act=userdetail_self", this::userDetail);
        for (String f : new String[]{"giftconfig.json", "animation.json", "avatarshow.json", "drawgift.json"}) {
            routes.put("/config/" + f, r -> state.files.get(f));
        }
        // the remote base config (reached through the http proxy setting): the app's own base config
        routes.put("/tgurl/baseconfignew.aspx", r -> read("src/main/res/raw/baseconfig.json"));

        Pay.register(this);
        Users.register(this);

        Hall.register(this);
        commands.put(VERIFY, this::verify);
        commands.put(LOGIN, this::login);
        commands.put(HEARTBEAT, (c, h, f) -> { });
        Room.register(this);
        Gifts.register(this);
        Account.register(this);
        Anchor.register(this);
    }

    private void listen() throws IOException {
        http = HttpServer.create(new InetSocketAddress(HOST, HTTP_PORT), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> daemon(r, "LiveServer-http")));
        listener = new ServerSocket();
        listener.setReuseAddress(true);
        try {
            listener.bind(new InetSocketAddress(HOST, SOCKET_PORT));
        } catch (IOException e) {
            http.stop(0);
            throw e;
        }
        http.start();
        ServerSocket ss = listener;
        daemon(() -> {
            while (!ss.isClosed()) {
                try {
                    Socket s = ss.accept();
                    Conn c = new Conn(s, this);
                    conns.add(c);
                    daemon(c, "LiveServer-conn").start();
                } catch (IOException e) {
                    if (!ss.isClosed()) log("accept: " + e);
                }
            }
        }, "LiveServer-accept").start();
    }

    // ---- socket commands ----

    /** 66116: AVVerify.sz must be md5(address the client dialled + "_VERIFY_SALT_" + header time). */
    private void verify(Conn c, Struct.AVHeader h, byte[] frame) {
        Struct.AVVerify v = new Struct.AVVerify();
        v.SetBuffer(frame, Struct.AVHeader.nBufferLen);
        String ip = c.socket.getLocalAddress().getHostAddress();
        if (!new String(v.sz, StandardCharsets.US_ASCII).equals(Md5Util.md5(ip + "_VERIFY_SALT_" + h.nTime))) {
            log("verify failed");
            c.close();
            return;
        }
        c.verified = true;
        c.send(frame(VERIFY_OK, h.nSerialNumber, null, new byte[0]));
    }

    /** 66118: AVPush + RSA(JSON) with the public key; 66119: AVPush + JSON "encrypted" with the private key. */
    private void login(Conn c, Struct.AVHeader h, byte[] frame) throws Exception {
        Struct.AVPush p = new Struct.AVPush();
        p.SetBuffer(frame, Struct.AVHeader.nBufferLen);
        int from = Struct.AVHeader.nBufferLen + Struct.AVPush.nBufferLen;
        JSONObject res;
        try {
            res = state.login(new JSONObject(decrypt(Arrays.copyOfRange(frame, from, Math.min(frame.length, from + p.nMessageLength)))));
        } catch (Exception e) {
            log("login body: " + e);
            res = new JSONObject().put("ret", -1).put("Idx", "").put("BlockReason", "");
        }
        if (res.getInt("ret") >= 0) c.uid = Integer.parseInt(res.getString("Idx"));
        log("login -> ret " + res.getInt("ret") + " uid " + c.uid);
        byte[] body = encrypt(res.toString().getBytes(StandardCharsets.UTF_8));
        Struct.AVPush out = new Struct.AVPush();
        out.nMessageLength = body.length;
        c.send(frame(LOGIN_RES, h.nSerialNumber, out, body));
    }

    /** CryptoUtil's format: one raw RSA block, or Base64(RSA(245-byte chunk)) + "*" per chunk. */
    private String decrypt(byte[] b) {
        if (b.length == ((RSAKey) key).getModulus().bitLength() / 8) {
            return new String(CryptoUtil.rsaDecrypt(b, key), StandardCharsets.UTF_8);
        }
        return CryptoUtil.rsaDecryptString(b, key);
    }

    /** Always the chunked form, even for a reply short enough for one raw block: the client reads both. */
    private byte[] encrypt(byte[] b) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (int i = 0; i < b.length; i += 245) {
            o.write(CryptoUtil.encode(CryptoUtil.rsaEncrypt(Arrays.copyOfRange(b, i, Math.min(b.length, i + 245)), key)));
            o.write('*');
        }
        return o.toByteArray();
    }

    /** AVHeader (total length, cmd, now, serial) | base | body. */
    static byte[] frame(int cmd, int serial, Struct.AVBase base, byte[] body) {
        Struct.AVHeader h = new Struct.AVHeader();
        int baseLen = base == null ? 0 : base.length();
        h.nMessageLength = Struct.AVHeader.nBufferLen + baseLen + body.length;
        h.nCommandID = cmd;
        h.nTime = (int) (System.currentTimeMillis() / 1000);
        h.nSerialNumber = serial;
        byte[] f = Arrays.copyOf(h.GetBuffer(), h.nMessageLength);
        if (base != null) System.arraycopy(base.GetBuffer(), 0, f, Struct.AVHeader.nBufferLen, baseLen);
        System.arraycopy(body, 0, f, Struct.AVHeader.nBufferLen + baseLen, body.length);
        return f;
    }

    void broadcast(State.Room room, byte[] frame) {
        for (Conn c : room.members) c.send(frame);
    }

    void closed(Conn c) {
        conns.remove(c);
        Room.leave(this, c);
    }

    // ---- HTTP ----

    static JSONObject ok(Object data) throws Exception {
        return new JSONObject().put("code", 1).put("msg", "").put("data", data);
    }

    static JSONObject fail(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    /** act=UserDetail / UserDetail_self &uid=N: the user's details as seen by the token's user. */
    private Object userDetail(Request r) throws Exception {
        JSONObject d = state.userDetail(r.i("uid"), r.caller);
        return d == null ? fail(0, "User not found") : ok(d);
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 500;
        byte[] out = new byte[0];
        try {
            URI u = ex.getRequestURI();
            String path = u.getPath().toLowerCase(Locale.ROOT);
            Map<String, String> q = new HashMap<>();
            for (String kv : u.getRawQuery() == null ? new String[0] : u.getRawQuery().split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) q.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
            Http h = routes.get(path + "?act=" + q.getOrDefault("act", "").toLowerCase(Locale.ROOT));
            if (h == null) h = routes.get(path);
            Request req = new Request(q, state.byToken(ex.getRequestHeaders().getFirst("token")));
            req.ex = ex;
            Object body = h == null ? null : h.handle(req);
            status = body == null ? 404 : 200;
            out = (body == null ? "Not found" : body.toString()).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", body == null ? "text/plain"
                    : body.toString().startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        } catch (Exception e) {
            log("http: " + e);
        } finally {
            log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) ex.getResponseBody().write(out);
            ex.close();
        }
    }

    // ---- files ----

    private State loadState() throws IOException {
        try {
            State s = new State(new JSONObject(read("stubs/server/seed.json")));
            String gifts = read("src/main/res/raw/giftconfig.json");
            if (gifts != null) s.files.put("giftconfig.json", gifts);
            return s;
        } catch (Exception e) {
            throw new IOException("seed.json", e);
        }
    }

    /** The project directory: -Dliveserver.home, else the first directory up from here holding stubs/server. */
    private static File findHome() {
        String p = System.getProperty("liveserver.home");
        if (p != null) return new File(p);
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            if (new File(d, "stubs/server/seed.json").isFile()) return d;
        }
        return null;
    }

    /** A file by its path in the project tree, else by its name under /server/ on the class path; null if neither. */
    private String read(String rel) throws IOException {
        if (home != null && new File(home, rel).isFile()) {
            return new String(Files.readAllBytes(new File(home, rel).toPath()), StandardCharsets.UTF_8);
        }
        try (InputStream in = LiveServer.class.getResourceAsStream("/server/" + new File(rel).getName())) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    static void log(String s) {
        System.out.println("[LiveServer] " + s);
    }
}
