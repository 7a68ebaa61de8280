/*
 * Holds an InputStream together with a ParcelFileDescriptor, both set once in the constructor and
 * exposed through getters, so the two travel as one value.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public class FileStreamHolder {

    private final InputStream stream;
    private final ParcelFileDescriptor descriptor;

    public FileStreamHolder(InputStream stream, ParcelFileDescriptor descriptor) {
        this.stream = stream;
        this.descriptor = descriptor;
    }

    public InputStream getStream() {
        return stream;
    }

    public ParcelFileDescriptor getDescriptor() {
        return descriptor;
    }
}
