// Stands in for the image loader's generic request builder (Glide's GenericRequestBuilder) under
// the name that GenericRequestBuilder's copy extends.
package unnamed;

import android.content.Context;

public class Target2<A, T, Z, R> extends BaseRequestBuilder<A, T, Z, R> {
    Target2(Context context, Class<A> modelClass, ResourceLoadProvider<A, T, Z, R> loadProvider, Class<R> transcodeClass, ModelRegistry registry, ListenerManager requestTracker, ResultCallback lifecycle) {
        super(context, modelClass, loadProvider, transcodeClass, registry, requestTracker, lifecycle);
    }
}
