// Stands in for the messaging SDK: copies a stream into another through the caller's buffer.
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamCopier {
    private StreamCopier() {
    }

    public static long copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        long copied = 0;
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
            copied += count;
        }
        return copied;
    }
}
