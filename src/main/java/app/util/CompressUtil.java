/*
 * Compresses and decompresses whole byte arrays in memory by wrapping array streams in the
 * app.compress stream classes. Neither method throws. Each returns null when an IOException
 * occurs, and decompress also returns null on OutOfMemoryError, so callers must check the result.
 */
package app.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.compress.CompressOutputStream;
import app.compress.DecompressInputStream;

public class CompressUtil {
    public static byte[] decompress(byte[] compress) {
        byte[] bt = null;
        try {
            ByteArrayInputStream stream = new ByteArrayInputStream(compress);
            DecompressInputStream decompressionOutputStream = new DecompressInputStream(stream);
            byte[] by = new byte[1024];
            int tmpcount = 0;
            ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
            // Reads in chunks of up to 1024 bytes until read returns -1, and appends each chunk to
            // stream1.
            while ((tmpcount = decompressionOutputStream.read(by, 0, by.length)) != -1) {
                stream1.write(by, 0, tmpcount);
            }
            bt = stream1.toByteArray();
            stream1.flush();
            stream1.close();
            decompressionOutputStream.close();
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
        }

        return bt;
    }

    public static byte[] compress(byte[] string) {
        byte[] uCompressContext = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            CompressOutputStream compressedOut = new CompressOutputStream(out, 9);
            DataOutputStream compressionOutputStream = new DataOutputStream(compressedOut);
            compressionOutputStream.write(string);
            compressionOutputStream.flush();
            // compressedOut is closed before toByteArray so that whatever the compressor writes on
            // close is part of the result.
            compressedOut.close();
            uCompressContext = out.toByteArray();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return uCompressContext;
    }

}
