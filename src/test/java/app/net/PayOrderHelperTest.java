/*
 * Runs PayOrderHelper.startPay against a local stub server and checks, for each pay type, which
 * message code and payload come back through a main-looper Handler. A raw socket stands in for a
 * server whose answer is cut short.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.ServerUrls;
import entity.UserPayInfor;
import server.LiveServer;
import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class PayOrderHelperTest {
    /** The message the pay thread sends for an order of package 1 by account. */
    static Message pay(int paytype, String account) {
        // The default order page is the stub server on local port 18080.
        return pay("http://127.0.0.1:18080", paytype, account);
    }

    /** The same, with the order page at base. */
    static Message pay(String base, int paytype, String account) {
        UserPayInfor info = new UserPayInfor();
        info.paytype = paytype;
        info.subject = "600钻石";
        Message[] got = new Message[1];
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                // The looper recycles a message once handleMessage returns, so a copy is kept.
                got[0] = Message.obtain(m);
            }
        };
        PayOrderHelper.startPay(info, base + "/newpay/Order.aspx?paytype=" + paytype + "&piid=1&amount=6",
                h, account, "0", "0", "0", 1);
        // Blocks until the pay thread has delivered its message.
        Flow.waitFor(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void eachPayTypeTakesItsPath() throws Exception {
        LiveServer.reset();
        ServerUrls.payInfoUrl = "http://127.0.0.1:18080";
        // Pay type 3 for a known account returns text with the order number from the stub.
        assertTrue(((String) pay(3, "alice").obj).contains("out_trade_no=\"100001\""));
        // An unknown account gets code 118.
        assertEquals(118, pay(3, "nobody").what);
        assertTrue(((String) pay(0, "alice").obj).startsWith("<xml><appid>"));
        // Each pair maps a pay type to the expected message code. 990 and 999 share 110, and type
        // 7 ends at 118, the same code as the failures.
        int[][] paths = {{0, 105}, {5, 106}, {4, 104}, {9, 109}, {990, 110}, {999, 110}, {991, 111}, {7, 118}};
        for (int[] p : paths) assertEquals("paytype " + p[0], p[1], pay(p[0], "alice").what);
        // Type 993 hands back a web pay URL built on the payInfoUrl base set above.
        assertTrue(((String) pay(993, "alice").obj).startsWith("http://127.0.0.1:18080/mobilepay/WebPay/MobileSet.aspx?"));
        assertTrue(((String) pay(991, "alice").obj).contains("\"result_code\":\"SUCCESS\""));

        // an answer cut off before its length is no order number
        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket s = cut.accept()) {
                    // The request is read first, so the reply follows it.
                    s.getInputStream().read(new byte[8192]);
                    // The header promises 20 body bytes, but only 6 are sent before the socket
                    // closes.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 20\r\n\r\n100001".getBytes());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }).start();
            // The truncated body is not accepted as an order number, and the result is code 118.
            assertEquals(118, pay("http://127.0.0.1:" + cut.getLocalPort(), 3, "alice").what);
        }
    }
}
