/*
 * Fetches a URL with an HTTP GET and returns the body as text in the given charset. get builds a
 * new client for each call. request sets a 10-second socket timeout, turns any status outside 2xx
 * into an IOException and passes the entity to readStream. The request is aborted in finally after
 * either outcome, so the connection is let go whether reading succeeded or failed.
 */
package app.net;

import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;

import java.io.IOException;
import java.io.InputStreamReader;

public class HttpUtil {
    /**
     * Reads the whole body as text in the given charset. An IOException while reading is thrown on.
     */
    protected static String readStream(HttpEntity response,String charset) throws IOException {

        Long contentLength = response.getContentLength();
        // getContentLength returns -1 when the length is unknown. Zero and negative values fall
        // back to 10000, which is used both as the read chunk size and as the initial capacity of
        // the StringBuffer.
        int buf = (int)response.getContentLength();
        if(buf <= 0) {
            buf = 10000;
        }

        StringBuffer sb = new StringBuffer(buf);

        try {
            InputStreamReader isr = new InputStreamReader(response.getContent(), charset);
            char[] buffer = new char[buf];
            int count = 0;
            // Each read asks for at most buf chars and stops on 0 or -1.
            while((count = isr.read(buffer, 0, buf)) > 0) {
                sb.append(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }

        return sb.toString();
    }

    protected static String request(String url, DefaultHttpClient httpclient,String charset) throws IOException {
        HttpGet request = new HttpGet(url);

        try {
            // The value is in milliseconds. It is set on the client's parameters before execute so
            // that it applies to this request.
            httpclient.getParams().setParameter("http.socket.timeout", 10000);
            HttpResponse response = httpclient.execute(request);
            int status = response.getStatusLine().getStatusCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP status " + status);
            }
            return HttpUtil.readStream(response.getEntity(),charset);
        } catch (Exception e) {
            throw e;
        } finally {
            // By the time abort runs, readStream has already consumed the whole body into the
            // returned string.
            request.abort();
        }
    }

    public static String get(String url,String charset) throws IOException
    {
        DefaultHttpClient httpclient = new DefaultHttpClient(
                new BasicHttpParams());
        return HttpUtil.request(url, httpclient,charset);
    }
}
