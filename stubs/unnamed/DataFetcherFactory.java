// Stands in for the image loader's resource decoder interface (Glide's ResourceDecoder) under the
// names FileDataFetcherFactory uses: a resource for the model at the given size, and an id.
package unnamed;

public interface DataFetcherFactory<T, Z> {
    DataFetcher<Z> buildFetcher(T model, int width, int height);

    String getId();
}
