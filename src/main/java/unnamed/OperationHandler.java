package unnamed;

/**
 * Each decision takes the LifecycleListener it concerns. isPending takes no argument.
 */
public interface OperationHandler {

    boolean canSkip(LifecycleListener callback);

    boolean canRetry(LifecycleListener callback);

    void onComplete(LifecycleListener callback);

    boolean isPending();
}
