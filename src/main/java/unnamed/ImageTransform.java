package unnamed;

import com.bumptech.glide.load.engine.Resource;

/**
 * A transformation that is applied to a resource.
 */
public interface ImageTransform<T>
{
    /**
     * Returns an identifier for this transformation.
     */
    String getKey();

    /**
     * Transforms a resource and returns the transformed resource.
     *
     * @param resource The resource to transform
     * @param outWidth The expected width
     * @param outHeight The expected height
     * @return A resource that contains the transformation.
     */
    Resource<T> animate(Resource<T> resource, int outWidth, int outHeight);
}
