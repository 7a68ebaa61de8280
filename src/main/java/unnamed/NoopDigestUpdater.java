package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public final class NoopDigestUpdater implements DigestContributor {
    private static final NoopDigestUpdater INSTANCE = new NoopDigestUpdater();

    public static NoopDigestUpdater getInstance() {
        return INSTANCE;
    }

    private NoopDigestUpdater() {
    }

    /**
     * Contributes nothing to the digest, so the digest state is left unchanged.
     */
    @Override
    public void update(MessageDigest digest) throws UnsupportedEncodingException {
    }
}
