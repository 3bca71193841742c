package app.compress;

import java.io.InputStream;
import java.util.zip.InflaterInputStream;

/**
 * Reads a zlib stream written by CompressOutputStream.
 */
public class DecompressInputStream extends InflaterInputStream {

    public DecompressInputStream(InputStream in) {
        super(in);
    }
}
