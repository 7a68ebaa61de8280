// Stands in for the crash-reporting kit's base of the tasks it runs on its own threads (executor
// threads and shutdown hooks): run() hands over to onRun().
package unnamed;

public abstract class ThreadTask implements Runnable {
    @Override
    public final void run() {
        onRun();
    }

    protected abstract void onRun();
}
