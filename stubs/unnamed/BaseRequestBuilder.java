// Stands in for the image loader's generic request builder (Glide's GenericRequestBuilder) as the
// copies of its request manager and typed builders use it: what a request is built from, and the
// model to load.
package unnamed;

import android.content.Context;

public class BaseRequestBuilder<A, T, Z, R> {
    protected final Context context;
    protected final Class<A> modelClass;
    protected final ResourceLoadProvider<A, T, Z, R> loadProvider;
    protected final Class<R> transcodeClass;
    protected final ModelRegistry registry;
    protected final ListenerManager requestTracker;
    protected final ResultCallback lifecycle;
    private A model;
    private boolean isModelSet;

    BaseRequestBuilder(Context context, Class<A> modelClass, ResourceLoadProvider<A, T, Z, R> loadProvider, Class<R> transcodeClass, ModelRegistry registry, ListenerManager requestTracker, ResultCallback lifecycle) {
        this.context = context;
        this.modelClass = modelClass;
        this.loadProvider = loadProvider;
        this.transcodeClass = transcodeClass;
        this.registry = registry;
        this.requestTracker = requestTracker;
        this.lifecycle = lifecycle;
    }

    public BaseRequestBuilder<A, T, Z, R> setModel(A model) {
        this.model = model;
        this.isModelSet = true;
        return this;
    }

    public BaseRequestBuilder<A, T, Z, R> load(A model) {
        return setModel(model);
    }
}
