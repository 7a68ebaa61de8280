/*
 * Thread that runs its Runnable at Android background priority.
 */
package unnamed;

import com.bumptech.glide.load.engine.executor.FifoPriorityThreadPoolExecutor;

class PriorityThread extends Thread {
    final FifoPriorityThreadPoolExecutor.DefaultThreadFactory config;

    PriorityThread(final FifoPriorityThreadPoolExecutor.DefaultThreadFactory config, Runnable runnable, String name) {
        super(runnable, name);
        this.config = config;
    }

    @Override
    public void run() {
        // Set inside run rather than in the constructor because setThreadPriority with no thread
        // id applies to the calling thread, which here is this new thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        super.run();
    }
}
