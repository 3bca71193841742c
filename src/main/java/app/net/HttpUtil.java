package app.net;

import e.a.a.a.b.c.i_2;
import e.a.a.a.i.b.k_2;
import e.a.a.a.l.b_2;
import e.a.a.a.l_2;
import e.a.a.a.t;

import java.io.IOException;
import java.io.InputStreamReader;

public class HttpUtil {
    /**
     * Reads the whole body as text in the given charset. On IOException the text read so far is
     * returned.
     */
    protected static String readStream(l_2 response,String charset) {

        Long contentLength = response.getContentLength();
        int buf = (int)response.getContentLength();
        // A zero or negative content length, e.g. -1 when unknown, falls back to a 10000-char
        // buffer.
        if(buf <= 0) {
            buf = 10000;
        }

        StringBuffer sb = new StringBuffer(buf);

        try {
            InputStreamReader isr = new InputStreamReader(response.getContent(), charset);
            char[] buffer = new char[buf];
            int count = 0;
            // Each read asks for at most buf - 1 chars and stops on 0 or -1.
            while((count = isr.read(buffer, 0, buf - 1)) > 0) {
                sb.append(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    protected static String request(String url, k_2 httpclient,String charset) {
        i_2 request = new i_2(url);

        try {
            // The socket timeout value is in milliseconds, so a stalled read ends after 10
            // seconds.
            httpclient.getParams().setParameter("http.socket.timeout", 10000);
            t response = httpclient.a(request);
            response.getStatusLine().getStatusCode();
            String body = HttpUtil.readStream(response.getEntity(),charset);
            return body;
        } catch (Exception e) {
            throw e;
        } finally {
            // abort runs on every path, after the body has been read or an exception has been
            // thrown.
            request.abort();
        }
    }

    /**
     * Each call builds its own client.
     */
    public static String get(String url,String charset)
    {
        k_2 httpclient = new k_2(
                new b_2());
        String ret = HttpUtil.request(url, httpclient,charset);
        return ret;
    }
}
