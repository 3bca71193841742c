/*
 * Compresses written bytes with a Deflater of its own at the given level.
 */
package app.compress;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * zlib stream compression at the given level (0..9).
 */
public class CompressOutputStream extends DeflaterOutputStream {

    public CompressOutputStream(OutputStream out, int level) {
        super(out, new Deflater(level));
    }

    @Override
    public void close() throws IOException {
        super.close();
        // The Deflater was supplied through the constructor, so the superclass close does not end
        // it; end() frees its native memory.
        def.end();
    }
}
