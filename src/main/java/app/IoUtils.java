/*
 * Whole-content byte helpers: writeBytes replaces a file's content with an array, and readBytes
 * drains an input stream in 1 KB chunks into memory.
 */
package app;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class IoUtils {

    public static void writeBytes(String fileName, byte[] bytes) throws IOException {
        FileOutputStream outputStream = new FileOutputStream(fileName);
        try {
            outputStream.write(bytes);
            outputStream.flush();
        } finally {
            outputStream.close();
        }
    }

    /**
     * Reads until read returns -1 and closes the input stream even on failure, so the caller gives
     * up the stream; the whole content is held in memory.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int len;
        byte[] buf = new byte[1024];
        try {
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }

            outputStream.flush();
            outputStream.close();
        } finally {
            inputStream.close();
        }
        return outputStream.toByteArray();
    }

}
