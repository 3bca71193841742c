/*
 * Round-trips data through CryptoUtil's RSA helpers in both key directions and checks
 * unicode-escape decoding. The public key is read from the app's asset and the private key from a
 * stub server file.
 */
package app.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import org.junit.Test;

public class CryptoUtilTest {
    @Test
    public void rsaOneBlockUnder245BytesAndChunksOver() throws Exception {
        RSAPublicKey pub = CryptoUtil.readRsaPublicKey(new FileInputStream("src/main/assets/sun"));
        // The key file is base64 PKCS#8 text; the MIME decoder skips the line breaks inside it.
        PrivateKey priv = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                Base64.getMimeDecoder().decode(Files.readString(Path.of("stubs/server/server.key")).trim())));

        byte[] small = "{\"UserName\":\"alice\"}".getBytes();
        byte[] block = CryptoUtil.rsaEncryptString(small, pub);
        // A 256-byte result is one block of a 2048-bit key: short input is not chunked or wrapped.
        assertEquals(256, block.length);
        assertArrayEquals(small, CryptoUtil.rsaDecrypt(block, priv));

        String large = "0123456789".repeat(60);
        byte[] chunks = CryptoUtil.rsaEncryptString(large.getBytes(), pub);
        // 600 bytes are too long for one block, and the result is expected to be text holding
        // three pieces split by '*'. With a 245-byte limit per block, that is 245 + 245 + 110
        // bytes.
        assertEquals(3, new String(chunks).split("\\*").length);
        assertEquals(large, CryptoUtil.rsaDecryptString(chunks, priv));
        // the other way, as the login reply: chunks made with the private key, read with the public one
        assertEquals(large, CryptoUtil.rsaDecryptString(CryptoUtil.rsaEncryptString(large.getBytes(), priv), pub));
        // and a short reply, one raw block
        assertEquals(new String(small), CryptoUtil.rsaDecryptString(CryptoUtil.rsaEncryptString(small, priv), pub));
    }

    @Test
    public void decodesUnicodeEscapesAndKeepsTheRest() {
        assertEquals("周榜 Week", CryptoUtil.decodeEscapes("\\u5468\\u699c Week"));
    }
}
