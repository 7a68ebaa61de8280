package unnamed;

import com.bumptech.glide.load.engine.executor.FifoPriorityThreadPoolExecutor;

/**
 * The image loader's prioritised thread pool with the given number of threads, under the name
 * that ImageLoaderFactory builds its executors by.
 */
class PriorityThreadFactory extends FifoPriorityThreadPoolExecutor {
    PriorityThreadFactory(int poolSize) {
        super(poolSize);
    }
}
