package unnamed;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

public class EmptyTransformation<T> implements Transformation<T> {

    /**
     * One raw instance serves every T; the cast in getInstance cannot produce a wrong value
     * because transform only returns its argument.
     */
    private static final Transformation<?> INSTANCE = new EmptyTransformation();

    /**
     * Returns a type safe Transformation which will always return the same object passed to transform
     * and includes no information in its cacheKey and thus won't contribute to the uniqueness of a
     * load
     *
     * @param <T> The type of data returned by the transformation, should match the class of the
     * resources passed to {@link #transform(Resource, int, int)}
     * @return A type safe EmptyTransformation that will return the same Resource passed in
     */
    @SuppressWarnings("unchecked")
    public static <T> EmptyTransformation<T> getInstance() {
        return (EmptyTransformation<T>) INSTANCE;
    }

    @Override
    public Resource<T> transform(Resource<T> resource, int width, int height) {
        return resource;
    }

    @Override
    public String getId() {
        return "";
    }
}
