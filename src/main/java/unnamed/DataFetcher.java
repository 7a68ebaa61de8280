package unnamed;

import com.bumptech.glide.load.engine.Resource;

/**
 * A decoded resource, as a DataFetcherFactory returns it.
 */
public interface DataFetcher<T> extends Resource<T> {
}
