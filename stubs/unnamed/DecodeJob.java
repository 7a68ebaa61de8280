// Stands in for the image loader's engine runnable (Glide's package-private EngineRunnable) as
// AsyncResourceJob runs it: a task its executors run and it can cancel, and the callback it
// reports to.
package unnamed;

import com.bumptech.glide.load.engine.Resource;

public interface DecodeJob extends Runnable {
    void cancel();

    interface ResourceCallback {
        void onResourceReady(Resource<?> resource);

        void onException(Exception e);

        void submitForSource(DecodeJob job);
    }
}
