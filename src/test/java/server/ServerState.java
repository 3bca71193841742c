package server;

import app.common.CryptoUtil;
import app.util.Md5Util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

import socket.Struct;

/** Test access to the server replacement's state (call after Flow.launch, which resets it). */
public final class ServerState {
    private ServerState() {
    }

    /** The server's record of a user; what a test puts in it the server then answers with. */
    public static JSONObject user(int uid) throws Exception {
        return LiveServer.start().state.users.get(uid);
    }

    /** What a test makes of the server's own answer to a request. */
    public interface Edit {
        Object apply(JSONObject own) throws Exception;
    }

    /** Until closed, the server answers route ("/lowercase/path?act=lowercaseact" or "/lowercase/path") with edit of its own answer. */
    public static AutoCloseable answer(String route, Edit edit) throws Exception {
        Map<String, LiveServer.Http> routes = LiveServer.start().routes;
        LiveServer.Http own = routes.get(route);
        routes.put(route, r -> edit.apply(new JSONObject(own.handle(r).toString())));
        return () -> routes.put(route, own);
    }

    /**
     * Another user's client on its own socket: verifies, logs in and enters the room, as the app's
     * socket does. close() sends the leave (549) and drops the connection.
     */
    public static AutoCloseable visit(int room, String account, String password) throws Exception {
        return visit(room, account, password, 0);
    }

    /** As visit, entering with this bHide (1: stealth on, as the app sends with RoomConfig.isSecret). */
    public static AutoCloseable visit(int room, String account, String password, int hide) throws Exception {
        int uid = 0;
        for (JSONObject u : LiveServer.start().state.users.values()) if (account.equals(u.optString("account"))) uid = u.getInt("userid");
        Socket socket = new Socket(LiveServer.HOST, LiveServer.SOCKET_PORT);
        OutputStream out = socket.getOutputStream();
        byte[] verify = LiveServer.frame(LiveServer.VERIFY, 0, new Struct.AVVerify(), new byte[0]);
        Struct.AVHeader h = new Struct.AVHeader();
        h.SetBuffer(verify);
        byte[] sz = Md5Util.md5(LiveServer.HOST + "_VERIFY_SALT_" + h.nTime).getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(sz, 0, verify, Struct.AVHeader.nBufferLen, sz.length);
        out.write(verify);
        try (InputStream key = new FileInputStream("src/main/assets/sun")) {
            byte[] body = CryptoUtil.rsaEncryptString(new JSONObject().put("AccountType", 0).put("UserName", account)
                    .put("PassWord", Md5Util.md5(password)).toString().getBytes(StandardCharsets.UTF_8), CryptoUtil.readRsaPublicKey(key));
            Struct.AVPush p = new Struct.AVPush();
            p.nMessageLength = body.length;
            out.write(LiveServer.frame(LiveServer.LOGIN, 0, p, body));
        }
        out.write(enter(room, uid, password, hide));
        return () -> {
            out.write(LiveServer.frame(Room.LEAVE, 0, null, new byte[0]));
            socket.close();
        };
    }

    /** The enter request (582) a user's client sends for the room, with its bHide. */
    static byte[] enter(int room, int uid, String password, int hide) {
        Struct.AVEnterRoomKeyNew k = new Struct.AVEnterRoomKeyNew();
        k.szUserIdx = String.valueOf(uid).getBytes(StandardCharsets.US_ASCII);
        k.szPassword = password.getBytes(StandardCharsets.UTF_8);
        k.szRoomID = String.valueOf(room).getBytes(StandardCharsets.US_ASCII);
        k.bHide = hide;
        return LiveServer.frame(Room.ENTER, 0, k, new byte[0]);
    }
}
