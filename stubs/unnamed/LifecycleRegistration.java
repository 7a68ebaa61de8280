// Stands in for the image loader's deferred lifecycle registration (an anonymous Runnable in
// Glide's RequestManager): posted to the main thread, it adds the manager to the lifecycle.
package unnamed;

class LifecycleRegistration implements Runnable {
    private final RequestManager manager;
    private final ResultCallback lifecycle;

    LifecycleRegistration(RequestManager manager, ResultCallback lifecycle) {
        this.manager = manager;
        this.lifecycle = lifecycle;
    }

    @Override
    public void run() {
        lifecycle.onResult(manager);
    }
}
