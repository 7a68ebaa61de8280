/*
 * Supplies Glide's decoders and encoders for turning source data and cached files into resources.
 */
package unnamed;

import java.io.File;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceEncoder;

public interface DataProvider<T, Z> {
    ResourceLoader<File, Z> getCacheDecoder();

    ResourceLoader<T, Z> getSourceDecoder();

    Encoder<T> getSourceEncoder();

    ResourceEncoder<Z> getEncoder();
}
