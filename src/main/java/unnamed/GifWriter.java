package unnamed;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;

/**
 * The image loader's animated GIF encoder, under the name GifFrameEncoder writes frames with.
 */
public class GifWriter extends AnimatedGifEncoder {
}
