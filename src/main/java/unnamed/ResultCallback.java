package unnamed;

/**
 * Has a single method, so a lambda can implement it; it receives one ClosableTarget.
 */
public interface ResultCallback {
    void onResult(ClosableTarget target);
}
