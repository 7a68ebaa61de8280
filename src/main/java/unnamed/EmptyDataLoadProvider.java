/*
 * A data-load provider whose four getters all return null. A single static instance is shared for
 * every type pair.
 */
package unnamed;

import java.io.File;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.provider.DataLoadProvider;

public class EmptyDataLoadProvider<T, Z> implements DataLoadProvider<T, Z> {
    /**
     * One instance serves all type pairs, since it holds no fields and does not depend on T or Z.
     */
    private static final DataLoadProvider<?, ?> EMPTY = new EmptyDataLoadProvider();

    public static <T, Z> DataLoadProvider<T, Z> getInstance() {
        // This is an unchecked cast. It does not fail because every method ignores the type
        // parameters and returns null.
        return (DataLoadProvider<T, Z>) EMPTY;
    }

    @Override
    public ResourceDecoder<File, Z> getCacheDecoder() {
        return null;
    }

    @Override
    public ResourceDecoder<T, Z> getSourceDecoder() {
        return null;
    }

    @Override
    public Encoder<T> getSourceEncoder() {
        return null;
    }

    @Override
    public ResourceEncoder<Z> getEncoder() {
        return null;
    }
}
