/*
 * Starts image loads tied to a lifecycle. The constructor registers the manager and a network
 * monitor with the given lifecycle callback; later start, stop and destroy events resume, pause or
 * destroy requests through the shared ListenerManager. Loads begin from load(String) or
 * withLoader, which return builders wired to the same application context, ModelRegistry, tracker
 * and lifecycle. A connectivity listener restarts tracked requests when the network returns, and
 * memory trimming is forwarded to the ModelRegistry.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RequestManager implements ClosableTarget {
    private final Context appContext;
    private final ResultCallback lifecycle;
    private final ListenerManager requestTracker;
    private final ModelRegistry modelRegistry;
    private final TargetTracker targetTracker;
    private final Listener2 modelLoaders;

    public RequestManager(Context context, ResultCallback lifecycle,
            Listener2 treeNode) {
        this(context, lifecycle, treeNode, new ListenerManager(), new NetworkMonitorFactory());
    }

    RequestManager(Context context, final ResultCallback lifecycle,
            Listener2 treeNode, ListenerManager requestTracker, NetworkMonitorFactory factory) {
        // Keeps only the application context, so the manager does not hold an Activity.
        this.appContext = context.getApplicationContext();
        this.lifecycle = lifecycle;
        this.modelLoaders = treeNode;
        this.requestTracker = requestTracker;
        this.modelRegistry = ModelRegistry.get(context);
        this.targetTracker = new TargetTracker();
        NetworkMonitor networkMonitor = factory.build(context, new ConnectivityChangeHandler(requestTracker));
        // Lifecycle registration of the manager happens on the main thread; from a worker thread
        // it is posted there, so it may not be registered yet when the constructor returns.
        if (GeneralUtils.isNotMainThread()) {
            new Handler(Looper.getMainLooper()).post(new LifecycleRegistration(this, lifecycle));
        } else {
            lifecycle.onResult(this);
        }
        // Unlike the manager, the network monitor is registered at once on the calling thread.
        lifecycle.onResult(networkMonitor);
    }

    public void trimMemory(int level) {
        this.modelRegistry.trimMemory(level);
    }

    public void clearMemory() {
        this.modelRegistry.clearMemory();
    }

    public void pauseRequests() {
        // Pausing and resuming must happen on the main thread; other threads fail the assertion.
        GeneralUtils.assertMainThread();
        this.requestTracker.pause();
    }

    public void resumeRequests() {
        GeneralUtils.assertMainThread();
        this.requestTracker.resume();
    }

    @Override
    public void onStart() {
        resumeRequests();
    }

    @Override
    public void onStop() {
        pauseRequests();
    }

    @Override
    public void onDestroy() {
        this.requestTracker.destroy();
    }

    public <A, T> ModelRequestBuilder<A, T> withLoader(SizedResourceFetcher<A, T> modelLoader, Class<T> dataClass) {
        // Uses the raw constructor, so the generic types are not checked by the compiler.
        return new ModelRequestBuilder(modelLoader, dataClass);
    }

    public RequestBuilder<String> load(String string) {
        return (RequestBuilder) getStringRequest().load(string);
    }

    public RequestBuilder<String> getStringRequest() {
        return buildRequest(String.class);
    }

    /**
     * Asks the registry for a stream loader and a file-descriptor loader for the model class. At
     * least one must exist; otherwise an IllegalArgumentException is thrown, unless the class is
     * null. For String both lookups run on each load call.
     */
    private <T> RequestBuilder<T> buildRequest(Class<T> modelClass) {
        SizedResourceFetcher streamModelLoader = ModelRegistry.buildStreamModelLoader(modelClass, this.appContext);
        SizedResourceFetcher fileDescriptorModelLoader = ModelRegistry.buildFileDescriptorModelLoader(modelClass, this.appContext);
        if (modelClass == null || streamModelLoader != null || fileDescriptorModelLoader != null) {
            // track returns the builder unchanged, so the cast only restores the generic type.
            return (RequestBuilder) this.targetTracker.track(new RequestBuilder(modelClass, streamModelLoader, fileDescriptorModelLoader, this.appContext, this.modelRegistry, this.requestTracker, this.lifecycle, this.targetTracker));
        }
        throw new IllegalArgumentException("Unknown type " + modelClass + ". You must provide a Model of a type for which there is a registered ModelLoader, if you are using a custom model, you must first call Glide#register with a ModelLoaderFactory for your custom model class");
    }

    /**
     * Only a change to connected triggers a restart; losing the network does nothing here.
     */
    private static class ConnectivityChangeHandler implements NetworkMonitor.ConnectivityListener {
        private final ListenerManager tracker;

        public ConnectivityChangeHandler(ListenerManager tracker) {
            this.tracker = tracker;
        }

        @Override
        public void onConnectivityChanged(boolean isConnected) {
            if (isConnected) {
                this.tracker.start();
            }
        }
    }

    private static <T> Class<T> getModelClass(T model) {
        // A null model gives a null class, which buildRequest accepts.
        return model != null ? (Class<T>) model.getClass() : null;
    }

    public final class ModelRequestBuilder<A, T> {
        private final SizedResourceFetcher<A, T> modelLoader;
        private final Class<T> dataClass;

        ModelRequestBuilder(SizedResourceFetcher<A, T> modelLoader, Class<T> dataClass) {
            this.modelLoader = modelLoader;
            this.dataClass = dataClass;
        }

        public LoadRequest fromModel(A model) {
            return new LoadRequest(model);
        }

        public final class LoadRequest {
            private final A model;
            private final Class<A> modelClass;
            private final boolean hasModel;

            LoadRequest(A model) {
                // Always true here, so as() passes the model to setModel even when it is null.
                this.hasModel = true;
                this.model = model;
                this.modelClass = RequestManager.getModelClass(model);
            }

            public <Z> GenericRequestBuilder<A, T, Z> as(Class<Z> resourceClass) {
                GenericRequestBuilder<A, T, Z> builder = (GenericRequestBuilder) RequestManager.this.targetTracker
                        .track(new GenericRequestBuilder(RequestManager.this.appContext,
                                RequestManager.this.modelRegistry,
                                this.modelClass,
                                ModelRequestBuilder.this.modelLoader,
                                ModelRequestBuilder.this.dataClass,
                                resourceClass,
                                RequestManager.this.requestTracker,
                                RequestManager.this.lifecycle,
                                RequestManager.this.targetTracker));

                if (this.hasModel) {
                    builder.setModel(this.model);
                }
                return builder;
            }
        }
    }

    /**
     * Passes builders through unchanged; every builder still goes through track before it is
     * returned.
     */
    class TargetTracker {
        TargetTracker() {
        }

        public <A, X extends BaseRequestBuilder<A, ?, ?, ?>> X track(X requestBuilder) {
            return requestBuilder;
        }
    }
}
