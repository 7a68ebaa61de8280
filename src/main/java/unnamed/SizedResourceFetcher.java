/*
 * Creates a Glide DataFetcher for a model from two extra int arguments.
 */
package unnamed;

import com.bumptech.glide.load.data.DataFetcher;

public interface SizedResourceFetcher<T, Y> {
    DataFetcher<Y> fetch(T t, int i, int i2);
}
