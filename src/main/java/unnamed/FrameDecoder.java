package unnamed;

import com.bumptech.glide.gifdecoder.GifHeaderParser;

/**
 * The image loader's GIF frame decoder as GifFrameEncoder uses it. Glide's decoder reads its own
 * header type, so setData parses the same bytes once more with Glide's parser.
 */
public class FrameDecoder extends com.bumptech.glide.gifdecoder.GifDecoder {

    public interface Factory extends com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider {
    }

    public FrameDecoder(Factory factory) {
        super(factory);
    }

    public void setData(LineLayout header, byte[] data) {
        setData(new GifHeaderParser().setData(data).parseHeader(), data);
    }
}
