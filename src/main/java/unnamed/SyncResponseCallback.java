/*
 * Callbacks through which a sync reports completion, failure, retry decisions and message
 * responses.
 */
package unnamed;

public interface SyncResponseCallback {
  void onFinished();

  void onFailure(Exception exception);

  boolean shouldRetry(Throwable throwable);

  void onResponse(String first, String second, Message3 message, SyncStream stream);
}
