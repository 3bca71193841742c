// Stand-in for the live-streaming server: one client's TCP connection. Reads AVHeader-framed
// packets, hands them to LiveServer's command table, and writes reply frames.
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

import socket.Struct;

final class Conn implements Runnable {
    final Socket socket;
    final LiveServer server;
    boolean verified;
    /** Logged-in user id, 0 before login. */
    int uid;
    State.Room room;
    /** Entered the room with bHide 1: left out of the join frame and of the user lists the others get. */
    boolean hidden;

    Conn(Socket socket, LiveServer server) {
        this.socket = socket;
        this.server = server;
    }

    @Override
    public void run() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] head = new byte[Struct.AVHeader.nBufferLen];
            while (true) {
                in.readFully(head);
                Struct.AVHeader h = new Struct.AVHeader();
                h.SetBuffer(head);
                if (h.nMessageLength < head.length || h.nMessageLength >= 10 * 1024 * 1024) break;
                byte[] frame = Arrays.copyOf(head, h.nMessageLength);
                in.readFully(frame, head.length, frame.length - head.length);
                LiveServer.Command c = server.commands.get(h.nCommandID);
                LiveServer.log("cmd " + h.nCommandID + " len " + h.nMessageLength + " uid " + uid + (c == null ? " (ignored)" : ""));
                if (c != null && (verified || h.nCommandID == LiveServer.VERIFY)) c.handle(this, h, frame);
            }
        } catch (Exception e) {
            if (!socket.isClosed()) LiveServer.log("connection ended: " + e);
        } finally {
            close();
        }
    }

    synchronized void send(byte[] frame) {
        try {
            OutputStream out = socket.getOutputStream();
            out.write(frame);
            out.flush();
        } catch (IOException e) {
            close();
        }
    }

    void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        server.closed(this);
    }
}
