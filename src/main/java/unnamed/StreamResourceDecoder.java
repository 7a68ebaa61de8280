package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps the stream in a FileStreamHolder with no second value and reports the wrapped decoder's id
 * unchanged.
 */
public class StreamResourceDecoder implements ResourceLoader<InputStream, ImageResource> {
    private final ResourceLoader<FileStreamHolder, ImageResource> decoder;

    public StreamResourceDecoder(ResourceLoader<FileStreamHolder, ImageResource> decoder) {
        this.decoder = decoder;
    }

    @Override
    public Resource<ImageResource> fetch(InputStream source, int width, int height) throws IOException {
        return decoder.fetch(new FileStreamHolder(source, null), width, height);
    }

    @Override
    public String getId() {
        return decoder.getId();
    }
}
