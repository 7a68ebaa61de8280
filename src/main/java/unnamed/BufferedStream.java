package unnamed;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.InputStream;

/**
 * The image loader's buffered stream over a pooled byte array, under the name Downsampler uses.
 */
public class BufferedStream extends RecyclableBufferedInputStream {
    public BufferedStream(InputStream in, byte[] buffer) {
        super(in, buffer);
    }
}
