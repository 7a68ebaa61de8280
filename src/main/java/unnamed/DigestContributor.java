package unnamed;

import com.bumptech.glide.load.Key;

/**
 * The image loader's cache key, under the name that AsyncResourceJob keeps its key by.
 */
public interface DigestContributor extends Key {
}
