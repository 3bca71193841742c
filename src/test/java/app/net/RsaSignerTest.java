/*
 * Checks that buildSignedQuery joins the pairs as name=value with '&' in list order and returns
 * the lowercase hex MD5 of that string.
 */
package app.net;

import static org.junit.Assert.assertEquals;

import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.Arrays;

import org.junit.Test;

public class RsaSignerTest {
    @Test
    public void signsTheQueryInListOrderWithMd5() {
        // md5("appid=wx1&key=k&noncestr=n")
        assertEquals("1c9a48d7d6ed6d63d9cdfbe931a9bb79", RsaSigner.buildSignedQuery(Arrays.asList(
                new BasicNameValuePair("appid", "wx1"), new BasicNameValuePair("key", "k"), new BasicNameValuePair("noncestr", "n"))));
    }
}
