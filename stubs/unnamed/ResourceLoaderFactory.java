// Stands in for the image loader's model loader factory (Glide's ModelLoaderFactory) as the copy
// of its loader registry, ModelLoaderRegistry, uses it: a loader built for the registry.
package unnamed;

import android.content.Context;

public interface ResourceLoaderFactory<T, Y> {
    SizedResourceFetcher<T, Y> createLoader(Context context, ModelLoaderRegistry factories);
}
