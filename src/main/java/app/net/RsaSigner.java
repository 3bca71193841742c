/*
 * Two signing helpers: an RSA signature over a string, and an MD5 digest over ordered name-value
 * pairs.
 */
package app.net;

import app.util.Md5Util;

import cz.msebera.android.httpclient.NameValuePair;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.List;

public class RsaSigner {
    /**
     * The key is Base64 PKCS#8. The UTF-8 bytes of the content are signed with SHA1withRSA and the
     * signature is Base64-encoded. Any failure returns null.
     */
    public static String signWithRsa(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            java.security.Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(priKey);
            signature.update(content.getBytes("UTF-8"));
            byte[] signed = signature.sign();
            return Base64Codec.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Pairs are joined in list order as name=value with & between them, so a=1 and b=2 give
     * a=1&b=2. The MD5 of that string is returned, not the query itself.
     */
    public static String buildSignedQuery(List<NameValuePair> params) {
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            query.append(params.get(i).getName())
                    .append('=')
                    .append(params.get(i).getValue());
            if (i != params.size() - 1) {
                query.append('&');
            }
        }
        return Md5Util.md5(query.toString());
    }
}
