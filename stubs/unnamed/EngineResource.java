// Stands in for the image loader's engine resource (Glide's package-private EngineResource): a
// resource shared by the loads that asked for it, counted by acquire and release.
package unnamed;

import com.bumptech.glide.load.engine.Resource;

class EngineResource<Z> implements Resource<Z> {
    private final Resource<Z> resource;
    private final boolean isCacheable;
    private int acquired;

    EngineResource(Resource<Z> resource, boolean isCacheable) {
        this.resource = resource;
        this.isCacheable = isCacheable;
    }

    void acquire() {
        ++acquired;
    }

    void release() {
        if (acquired <= 0) {
            throw new IllegalStateException("Cannot release a recycled or not yet acquired resource");
        }
        --acquired;
    }

    @Override
    public Z get() {
        return resource.get();
    }

    @Override
    public int getSize() {
        return resource.getSize();
    }

    @Override
    public void recycle() {
        if (acquired > 0) {
            throw new IllegalStateException("Cannot recycle a resource while it is still acquired");
        }
        resource.recycle();
    }
}
