// Stands in for the image loader's drawable request (Glide's DrawableTypeRequest) as
// RequestManager's copy builds it: a request for a model class, with the stream and
// file-descriptor loaders found for it.
package unnamed;

import android.content.Context;

public class RequestBuilder<T> extends BaseRequestBuilder<T, Object, Object, Object> {
    private final SizedResourceFetcher streamModelLoader;
    private final SizedResourceFetcher fileDescriptorModelLoader;
    private final RequestManager.TargetTracker targetTracker;

    RequestBuilder(Class<T> modelClass, SizedResourceFetcher streamModelLoader, SizedResourceFetcher fileDescriptorModelLoader, Context context, ModelRegistry registry, ListenerManager requestTracker, ResultCallback lifecycle, RequestManager.TargetTracker targetTracker) {
        super(context, modelClass, null, Object.class, registry, requestTracker, lifecycle);
        this.streamModelLoader = streamModelLoader;
        this.fileDescriptorModelLoader = fileDescriptorModelLoader;
        this.targetTracker = targetTracker;
    }
}
