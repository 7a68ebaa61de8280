/*
 * Decides, from a task key and an attempt number, whether to retry.
 */
package unnamed;

public interface AttemptPolicy {
    boolean shouldRetry(String taskKey, int attempt);
}
