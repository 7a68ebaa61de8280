/*
 * Completion callback for an ApiClient request. Both paths clear currentCall and count down
 * completionLatch, when it is set, before any retry. A thread waiting on the latch is therefore
 * released even while a retry starts.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;

/**
 * Hands responses to the client; afterwards clears the current call, releases the completion latch
 * and retries when the retry policy asks for it.
 */

class ResponseCallback3 implements Callback4 {

    final ApiClient call;

    ResponseCallback3(final ApiClient call) {
        this.call = call;
    }

    @Override
    public void onFailure(final Call3 client, final IOException e) {
        call.currentCall = null;

        if (call.completionLatch != null) {
            call.completionLatch.countDown();
        }

        if (call.retryPolicy.shouldRetry(e)) {
            try {
                // A failed retry is only logged. Nothing is rethrown to the caller.
                call.retry();
            } catch (final ApiException2 apiException) {
                if (Logger2.isLoggable(Log.ERROR)) {
                    Logger2.log(apiException.getMessage(), apiException);
                }
            }
        }
    }

    @Override
    public void onResponse(final ApiResponse response) throws IOException {
        // Stays true unless handleResponse throws ApiException2, so handled API errors are never
        // retried. Any other exception still runs the finally block with retry true, then
        // propagates.
        boolean retry = true;
        try {
            ApiClient.handleResponse(call, response);
        } catch (ApiException2 e) {
            retry = false;
            // RETRYABLE_CHALLENGE errors are skipped when logging.
            if (e.getErrorType() != ErrorType.RETRYABLE_CHALLENGE &&
                    Logger2.isLoggable(Log.ERROR)) {
                Logger2.log(e.getMessage(), e);
            }
        } finally {
            call.currentCall = null;

            if (call.completionLatch != null) {
                call.completionLatch.countDown();
            }

            // The policy is asked first, with a Throwable carrying the response text, so
            // shouldRetry runs even when retry is false.
            if (call.retryPolicy.shouldRetry(new Throwable(response.toString())) && retry) {
                try {
                    call.retry();
                } catch (final ApiException2 retryException) {
                    if (Logger2.isLoggable(Log.ERROR)) {
                        Logger2.log(retryException.getMessage(), retryException);
                    }
                }
            }
        }
    }
}
