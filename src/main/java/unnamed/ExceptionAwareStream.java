package unnamed;

import com.bumptech.glide.util.ExceptionCatchingInputStream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Downsampler's name for the image loader's stream that keeps a read error instead of throwing it.
 */
public class ExceptionAwareStream extends FilterInputStream {
    private final ExceptionCatchingInputStream stream;

    private ExceptionAwareStream(ExceptionCatchingInputStream stream) {
        super(stream);
        this.stream = stream;
    }

    public static ExceptionAwareStream wrap(InputStream in) {
        return new ExceptionAwareStream(ExceptionCatchingInputStream.obtain(in));
    }

    public IOException getException() {
        return stream.getException();
    }

    public void release() {
        stream.release();
    }
}
