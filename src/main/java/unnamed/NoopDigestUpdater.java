/*
 * A single shared Glide cache key that leaves the digest untouched, so it contributes nothing to
 * any disk cache key.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class NoopDigestUpdater implements Key {
    private static final NoopDigestUpdater INSTANCE = new NoopDigestUpdater();

    public static NoopDigestUpdater getInstance() {
        return INSTANCE;
    }

    private NoopDigestUpdater() {
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) throws UnsupportedEncodingException {
    }
}
