// Stands in for the image loader's central object (Glide) as the copies of its request manager
// and request builders use it: one per process; model loaders come from the copied
// ModelLoaderRegistry, and memory calls go to the app's image loader.
package unnamed;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.Glide;

import java.io.InputStream;

public class ModelRegistry {
    private static volatile ModelRegistry instance;
    private final Context context;
    private final ModelLoaderRegistry loaderFactory;

    private ModelRegistry(Context context) {
        this.context = context.getApplicationContext();
        this.loaderFactory = new ModelLoaderRegistry(this.context);
    }

    public static ModelRegistry get(Context context) {
        if (instance == null) {
            synchronized (ModelRegistry.class) {
                if (instance == null) {
                    instance = new ModelRegistry(context);
                }
            }
        }
        return instance;
    }

    public static <T> SizedResourceFetcher<T, InputStream> buildStreamModelLoader(Class<T> modelClass, Context context) {
        return modelClass == null ? null : get(context).loaderFactory.build(modelClass, InputStream.class);
    }

    public static <T> SizedResourceFetcher<T, ParcelFileDescriptor> buildFileDescriptorModelLoader(Class<T> modelClass, Context context) {
        return modelClass == null ? null : get(context).loaderFactory.build(modelClass, ParcelFileDescriptor.class);
    }

    /**
     * No data provider is registered with this stand-in, so there is none for any pair.
     */
    public <T, Z> DataProvider<T, Z> getDataProvider(Class<T> dataClass, Class<Z> resourceClass) {
        return null;
    }

    public void trimMemory(int level) {
        Glide.get(context).trimMemory(level);
    }

    public void clearMemory() {
        Glide.get(context).clearMemory();
    }
}
