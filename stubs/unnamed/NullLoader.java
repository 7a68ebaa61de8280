// Stands in for the image loader's null model loader (an anonymous class in Glide's
// GenericLoaderFactory): the marker ModelLoaderRegistry caches for a pair with no factory; it is
// never asked for data.
package unnamed;

import com.bumptech.glide.load.data.DataFetcher;

class NullLoader implements SizedResourceFetcher {
    @Override
    public DataFetcher fetch(Object model, int width, int height) {
        throw new NoSuchMethodError("This should never be called!");
    }

    @Override
    public String toString() {
        return "NULL_MODEL_LOADER";
    }
}
