package app.common;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Declared abstract with only static members, so it cannot be instantiated directly and is used
 * through the class name.
 */
public abstract class CryptoUtil {

    private static final byte[] EMPTY_IV = "".getBytes();
    private static final byte[] EMPTY_BYTES = new byte[]{};

    /**
     * base64 encode
     *
     * @param src the src bytes
     * @return base64 encode data
     */
    public static byte[] encode(byte[] src) {
        // Flag 2 is Base64.NO_WRAP, so the encoded output is a single line with no line
        // terminators.
        return Base64.encode(src, 2);
    }

    /**
     * base64 encode
     *
     * @param src the src string
     * @return base64 encode data
     */
    public static byte[] encodeString(String src) {
        // getBytes() uses the platform default charset, and decodeString does the same, so both
        // sides must agree on it for non-ASCII text.
        return encode(src.getBytes());
    }

    /**
     * base64 decode string
     *
     * @param src decode string
     * @return base64 decode data
     */
    public static byte[] decodeString(String src) {
        return decode(src.getBytes());
    }

    /**
     * base64 decode bytes
     *
     * @param src decode bytes
     * @return base64 decode data
     */
    public static byte[] decode(byte[] src) {
        return Base64.decode(src, 2);
    }

    /**
     * Encrypts the UTF-8 bytes of content with DES in CBC mode with PKCS5 padding, using a key and
     * IV fixed in the code. Unlike the RSA helpers, every setup or cipher failure is thrown to the
     * caller rather than caught.
     */
    public static byte[] desEncrypt(String content)
            throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            InvalidKeySpecException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        DESKeySpec deseKeySpec = new DESKeySpec("".getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(deseKeySpec);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(EMPTY_BYTES);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
        return cipher.doFinal(content.getBytes("UTF-8"));
    }

    /**
     * Works in two steps: readPemBody collects the Base64 body from the stream, then
     * loadRsaPublicKey decodes it into an X.509 RSA public key. The stream is read to its end but
     * is not closed here.
     */
    public static RSAPublicKey readRsaPublicKey(InputStream is)
            throws IOException, NoSuchAlgorithmException,
            InvalidKeySpecException {
        return loadRsaPublicKey(readPemBody(is));
    }

    private static String readPemBody(InputStream is)
            throws IOException {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String publicKey;
        while ((publicKey = reader.readLine()) != null) {
            // Lines that start with '-' are the PEM BEGIN and END markers and are dropped. Every
            // other line is kept and followed by '\r'.
            if (publicKey.charAt(0) == '-') {
                continue;
            }
            builder.append(publicKey);
            builder.append('\r');
        }
        publicKey = builder.toString();
        return publicKey;
    }

    /**
     * Input of at most 256 bytes, the size of one ciphertext block for a 2048-bit key, is
     * decrypted as a single raw block, which matches the single-block output of rsaEncryptString.
     * Longer input is read as '*'-joined Base64 chunks; each chunk is decoded, decrypted and
     * appended in order. For example, "A*B*" splits into A and B, because split drops the trailing
     * empty piece, and gives plain(A)+plain(B). A chunk that fails to decrypt adds nothing, since
     * rsaDecrypt returns an empty array.
     */
    public static String rsaDecryptString(byte[] bytes, Key key) {
        if (bytes.length <= 256) {
            return new String(rsaDecrypt(bytes, key));
        }

        String data = new String(bytes);
        String[] dataArray = data.split("\\*");
        String finalData = null;
        for (int i = 0; i < dataArray.length; i++) {
            byte[] result = rsaDecrypt(decodeString(dataArray[i]), key);
            dataArray[i] = new String(result);
            if (finalData == null) {
                finalData = dataArray[i];
            } else {
                finalData += dataArray[i];
            }
        }
        return finalData;
    }

    /**
     * Uses RSA with PKCS#1 v1.5 padding and creates a fresh Cipher on each call. Any failure is
     * printed and becomes a zero-length array, so to the caller a failure looks the same as an
     * empty plaintext.
     */
    public static byte[] rsaDecrypt(byte[] bytes, Key key) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);

            return cipher.doFinal(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "".getBytes();
    }

    /**
     * Separator written between Base64 chunks. '*' is not in the Base64 alphabet, so
     * rsaDecryptString can split on it without cutting into a chunk.
     */
    public static final byte[] STAR_BYTES = "*".getBytes();

    /**
     * Input of at most 245 bytes, the most that PKCS#1 v1.5 padding leaves room for in a 256-byte
     * modulus, is encrypted as one block and returned raw, without Base64. Longer input is cut
     * into 245-byte pieces, and each piece is encrypted, Base64-encoded and followed by '*'.
     */
    public static byte[] rsaEncryptString(byte[] bytes, Key key) {

        int bytesLen = bytes.length;
        if (bytesLen <= 245) {
            return rsaEncrypt(bytes, key);
        }

        // This is the ceiling of bytesLen / 245: 500 bytes give 2 + 1 = 3 chunks, and 490 bytes
        // give exactly 2.
        int len = (bytesLen / 245) + ((bytesLen % 245) > 0 ? 1 : 0);
        ArrayList<byte[]> bytesList = new ArrayList<>();
        byte[] contentBytes;
        byte[] result;
        int totalLen = 0;
        for (int i = 0; i < len; i++) {
            // bytesLen drops by 245 on each pass, so on the last pass it holds the remainder. For
            // 500 bytes the chunks are 245, 245 and 10 bytes, the last one copied from offset 490;
            // for an exact multiple of 245 the last chunk is a full 245 bytes.
            if (i == (len - 1)) {
                contentBytes = new byte[bytesLen];
            } else {
                contentBytes = new byte[245];
            }

            System.arraycopy(bytes, (i * 245), contentBytes, 0, contentBytes.length);
            result = rsaEncrypt(contentBytes, key);
            result = encode(result);
            bytesList.add(result);
            totalLen += result.length;
            bytesLen -= 245;

            // A '*' follows every chunk, including the last one; rsaDecryptString's split discards
            // the trailing empty piece this leaves.
            bytesList.add(STAR_BYTES);
            totalLen += STAR_BYTES.length;
        }

        // The second pass copies the collected pieces, in order, into one array whose size is
        // totalLen.
        byte[] desBytes = new byte[totalLen];
        int offset = 0;
        for (byte[] tempBytes : bytesList) {
            System.arraycopy(tempBytes, 0, desBytes, offset, tempBytes.length);
            offset += tempBytes.length;
        }

        return desBytes;
    }

    /**
     * Same pattern as rsaDecrypt: an error is printed and a zero-length array is returned, so
     * rsaEncryptString would insert an empty Base64 chunk for a block that failed.
     */
    public static byte[] rsaEncrypt(byte[] bytes, Key key) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);

            return cipher.doFinal(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "".getBytes();
    }

    /**
     * Expects Base64 of a DER-encoded X.509 SubjectPublicKeyInfo, which is the body of a PEM
     * public key. The cast relies on the RSA key factory returning an RSA key.
     */
    public static RSAPublicKey loadRsaPublicKey(String publicKey)
            throws NoSuchAlgorithmException,
            InvalidKeySpecException {
        byte[] keyBytes = decodeString(publicKey);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
    }

    /**
     * Runs triple DES in CBC mode with PKCS5 padding over the UTF-8 bytes of content. The 24-byte
     * key comes from toKeyBytes24 and the IV from EMPTY_IV, and errors are thrown to the caller.
     */
    public static byte[] tripleDesEncrypt(String content)
            throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        byte[] key = toKeyBytes24("");
        SecretKeySpec spec = new SecretKeySpec(key, "DESede");
        IvParameterSpec iv = new IvParameterSpec(EMPTY_IV);
        Cipher ecipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");

        ecipher.init(Cipher.ENCRYPT_MODE, spec, iv);
        byte[] utf8 = content.getBytes("UTF-8");

        return ecipher.doFinal(utf8);
    }

    /**
     * Builds a key of 24 bytes, the triple-DES key length, from the UTF-8 bytes of keyParams:
     * shorter input is padded with zeros and longer input is cut. For example, "abc" gives 3 bytes
     * followed by 21 zeros, and a 30-byte string keeps only its first 24 bytes.
     */
    public static byte[] toKeyBytes24(String keyParams)
            throws UnsupportedEncodingException {
        byte[] desKey = new byte[24];
        byte[] bytes = keyParams.getBytes("UTF-8");
        int len = desKey.length;

        int b = bytes.length;
        if (len > b) {
            len = b;
        }

        System.arraycopy(bytes, 0, desKey, 0, len);
        return desKey;
    }

    /**
     * Hashes the default-charset bytes of text and writes each digest byte as two lowercase hex
     * digits. Any exception is printed and produces an empty string instead of being thrown.
     */
    public static String digestHex(String text) {
        String hexText;
        try {
            StringBuffer buffer = new StringBuffer();
            MessageDigest digest = MessageDigest.getInstance("");
            digest.update(text.getBytes());
            byte[] code = digest.digest();
            for (int i = 0; i < code.length; i++) {
                int b = code[i];

                // Java bytes are signed, so adding 256 maps -1..-128 to 255..128; for example,
                // byte -1 becomes 255 and is written ff.
                if (b < 0) {
                    b += 256;
                }

                // A value below 16 has only one hex digit, so a leading 0 keeps every byte at two
                // characters: 10 becomes 0a, not a.
                if (b < 16) {
                    buffer.append("0");
                }

                buffer.append(Integer.toHexString(b));
            }
            hexText = buffer.toString();
        } catch (Exception e) {
            hexText = "";
            e.printStackTrace();
        }

        return hexText;
    }


    /**
     * 对unicode转义进行解码
     */
    public static String decodeEscapes(final String src) {
        Charset ENCODING = Charset.forName("UTF-16");
        // Matches a backslash, a u and exactly four hex digits. Text between matches is copied
        // unchanged, so other backslashes and shorter sequences stay as they are.
        final Matcher m = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(src);
        final StringBuffer sb = new StringBuffer();
        int lastEndPos = 0;
        // find(lastEndPos) resets the matcher and searches from that index, so the string is
        // walked from left to right one escape at a time.
        while (m.find(lastEndPos)) {
            final int start = m.start();
            if (start > lastEndPos) {
                sb.append(src.substring(lastEndPos, start));
            }
            // 将匹配到的十六进制码按UTF-16解码为字符
            final int hex = Integer.valueOf(m.group(1), 16);
            sb.append(String.valueOf(ENCODING.decode(
                    ByteBuffer.wrap(new byte[]{(byte) (hex >> 8 & 0xff), (byte) (hex & 0xff), 0, 0})))
                    .trim());
            lastEndPos = m.end();
        }
        final int length = src.length();
        // Appends the tail after the last escape, or the whole string when nothing matched.
        if (length > lastEndPos) {
            sb.append(src.substring(lastEndPos, length));
        }
        return sb.toString();
    }
}
