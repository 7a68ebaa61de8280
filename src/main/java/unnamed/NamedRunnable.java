/*
 * ThreadTask that runs a wrapped Runnable in onRun and keeps a reference to the factory that
 * created it.
 */
package unnamed;

class NamedRunnable extends ThreadTask {
    final NamedThreadFactory threadFactory;
    final Runnable runnable;

    NamedRunnable(NamedThreadFactory threadFactory, Runnable runnable) {
        this.threadFactory = threadFactory;
        this.runnable = runnable;
    }

    @Override
    public void onRun() {
        this.runnable.run();
    }
}
