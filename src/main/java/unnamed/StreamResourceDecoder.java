/*
 * Lets a decoder that expects an ImageVideoWrapper accept a plain InputStream, passing the
 * requested width and height through unchanged.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.ImageVideoWrapper;

/**
 * Wraps the stream in an ImageVideoWrapper with no second value and reports the wrapped decoder's id
 * unchanged.
 */
public class StreamResourceDecoder implements ResourceDecoder<InputStream, ImageResource> {
    private final ResourceDecoder<ImageVideoWrapper, ImageResource> decoder;

    public StreamResourceDecoder(ResourceDecoder<ImageVideoWrapper, ImageResource> decoder) {
        this.decoder = decoder;
    }

    @Override
    public Resource<ImageResource> decode(InputStream source, int width, int height) throws IOException {
        return decoder.decode(new ImageVideoWrapper(source, null), width, height);
    }

    @Override
    public String getId() {
        // Because the wrapped decoder's id is reused, this decoder and the wrapped one report the
        // same identity.
        return decoder.getId();
    }
}
