/*
 * Sets up an image load request for a model type and hands the rest to Target2. Before the
 * superclass is built, the ModelRegistry gives the data provider for the pair of data and resource
 * classes, which is joined with the model loader and a transcoder that passes resources through
 * unchanged. The result type therefore equals the decoded resource type.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

public class GenericRequestBuilder<ModelType, DataType, ResourceType> extends Target2<ModelType, DataType, ResourceType, ResourceType> {
    private final Class<DataType> dataClass;
    private final Class<ResourceType> resourceClass;
    private final SizedResourceFetcher<ModelType, DataType> modelLoader;
    private final RequestManager.TargetTracker cacheProvider;

    /**
     * Static because it runs inside the super(...) arguments, where Java forbids instance calls.
     */
    private static <A, T, Z, R> ResourceLoadProvider<A, T, Z, R> buildRequest(ModelRegistry modelRegistry, SizedResourceFetcher<A, T> modelLoader, Class<T> dataClass, Class<Z> resourceClass, ResourceTranscoder<Z, R> transcoder) {
        DataProvider<T, Z> dataProvider = modelRegistry.getDataProvider(dataClass, resourceClass);
        return new ResourceLoadProviderImpl<>(modelLoader, transcoder, dataProvider);
    }

    GenericRequestBuilder(Context context, ModelRegistry modelRegistry, Class<ModelType> modelClass, SizedResourceFetcher<ModelType, DataType> modelLoader, Class<DataType> dataClass, Class<ResourceType> resourceClass, ListenerManager listenerManager, ResultCallback callback, RequestManager.TargetTracker cacheProvider) {
        // resourceClass is passed as the final class because UnitTranscoder returns each resource
        // as-is.
        super(context, modelClass, buildRequest(modelRegistry, modelLoader, dataClass, resourceClass, UnitTranscoder.get()), resourceClass, modelRegistry, listenerManager, callback);
        this.modelLoader = modelLoader;
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.cacheProvider = cacheProvider;
    }
}
