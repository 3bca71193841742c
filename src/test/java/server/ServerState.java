package server;

import org.json.JSONObject;

/** Test access to the server replacement's state (call after Flow.launch, which resets it). */
public final class ServerState {
    private ServerState() {
    }

    /** The server's record of a user; what a test puts in it the server then answers with. */
    public static JSONObject user(int uid) throws Exception {
        return LiveServer.start().state.users.get(uid);
    }
}
