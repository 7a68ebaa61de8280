/*
 * Glide encoder for an ImageVideoWrapper that delegates to one of two encoders. It uses the stream
 * encoder when the wrapper has an InputStream and otherwise the file-descriptor encoder. Its id
 * joins both delegates' ids and is cached after the first call.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;
import java.io.OutputStream;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.model.ImageVideoWrapper;

public class ImageDataEncoder implements Encoder<ImageVideoWrapper> {
    private final Encoder<InputStream> streamEncoder;
    private final Encoder<ParcelFileDescriptor> fdEncoder;
    private String cacheKey;

    public ImageDataEncoder(Encoder<InputStream> streamEncoder, Encoder<ParcelFileDescriptor> fdEncoder) {
        this.streamEncoder = streamEncoder;
        this.fdEncoder = fdEncoder;
    }

    @Override
    public boolean encode(ImageVideoWrapper holder, OutputStream out) {
        // A non-null stream takes precedence even when a file descriptor is also present;
        // getStream is called twice, so it must return the same stream both times.
        return holder.getStream() != null?this.streamEncoder.encode(holder.getStream(), out):this.fdEncoder.encode(holder.getFileDescriptor(), out);
    }

    @Override
    public String getId() {
        // Computed on the first call; later calls reuse the joined id even if a delegate's id
        // changes afterwards.
        if(this.cacheKey == null) {
            this.cacheKey = this.streamEncoder.getId() + this.fdEncoder.getId();
        }

        return this.cacheKey;
    }
}
