/*
 * Runs on the handler thread to pass a failure to the listener of the owning RequestCallback. It
 * skips delivery when there is no listener or when the request was cancelled by the time it runs.
 */
package unnamed;

class ErrorRunnable implements Runnable {
    final RequestCallback owner;
    final Exception ex;

    ErrorRunnable(RequestCallback owner, Exception ex) {
        this.owner = owner;
        this.ex = ex;
    }

    @Override
    public void run() {
        if (owner.listener != null && !owner.request.cancelled) {
            owner.listener.onFailure(ex);
        }
    }
}
