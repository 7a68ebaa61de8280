package unnamed;

/**
 * Builds a fetcher for a source value and two integer arguments.
 */
public interface SizedResourceFetcher<T, Y> {
    DataFetcher2<Y> fetch(T t, int i, int i2);
}
