package unnamed;

/**
 * Owns the work that TaskRunnable hands to anything expecting a Runnable.
 */
interface TaskOwner {
    void runTask();
}
