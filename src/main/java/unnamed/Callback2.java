package unnamed;

/**
 * Callback interface for reporting success or failure.
 *
 * @param <T> the type of value that is returned on success
 */
public interface Callback2<T> {

    /**
     * A No-op implementation of the callback which can be used when no handling is needed
     */
    Callback2 NO_OP = new NoOpCallback();

    /**
     * Invoked when the task successfully completes
     *
     * @param result the value returned from the task
     */
    void onSuccess(T result);

    /**
     * Invoked when the task fails to complete
     *
     * @param e the exception that caused the failure
     */
    void onFailure(Exception e);

    /**
     * Used by NO_OP. The private constructor stops other instances. Typing it Object lets the raw
     * NO_OP fit any Callback2.
     */
    class NoOpCallback implements Callback2<Object> {
        private NoOpCallback() {
        }

        @Override public void onSuccess(Object result) {
        }

        @Override public void onFailure(Exception e) {
        }
    }

}
