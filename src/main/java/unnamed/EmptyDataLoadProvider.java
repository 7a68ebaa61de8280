package unnamed;

import java.io.File;

public class EmptyDataLoadProvider<T, Z> implements DataProvider<T, Z> {
    /**
     * One instance is shared. The unchecked cast cannot fail at use because every getter returns
     * null for any T and Z.
     */
    private static final DataProvider<?, ?> EMPTY = new EmptyDataLoadProvider();

    public static <T, Z> DataProvider<T, Z> getInstance() {
        return (DataProvider<T, Z>) EMPTY;
    }

    @Override
    public ResourceLoader<File, Z> getCacheDecoder() {
        return null;
    }

    @Override
    public ResourceLoader<T, Z> getSourceDecoder() {
        return null;
    }

    @Override
    public Encoder<T> getModelEncoder() {
        return null;
    }

    @Override
    public ResourceEncoder<Z> getResourceEncoder() {
        return null;
    }
}
