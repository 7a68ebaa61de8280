/*
 * Resource that wraps one non-null object, reports a fixed size of 1, and does nothing on recycle.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

public class SimpleResource<T> implements Resource<T> {
    protected final T data;

    public SimpleResource(T data) {
        // Null is rejected at construction, so get never returns null.
        if (data == null) {
            throw new NullPointerException("Data must not be null");
        }
        this.data = data;
    }

    @Override
    public final T get() {
        return data;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
        // Nothing to do here. Override if necessary.
    }
}
