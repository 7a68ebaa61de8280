package unnamed;

/**
 * A listener for monitoring the state of a load.
 */
public interface RequestListener<T, R> {
    /**
     * Called when loading fails.
     *
     * @param e The exception.
     * @param model The model that was being loaded.
     * @param target The target the resource was being loaded into.
     * @param isFirstResource Whether this is the first resource of the request.
     */
    boolean onException(Exception e, T model, ImageTarget<R> target, boolean isFirstResource);

    /**
     * Called when the resource has been loaded.
     *
     * @param resource The loaded resource.
     * @param model The model the resource was loaded from.
     * @param target The target being loaded into.
     * @param fromMemoryCache Whether the resource came from the memory cache.
     * @param isFirstResource Whether this is the first resource of the request.
     */
    boolean onResourceReady(R resource, T model, ImageTarget<R> target, boolean fromMemoryCache,
                            boolean isFirstResource);
}
