/*
 * OkHttp callback used by enqueue. On the OkHttp thread it records the end time, reads and logs
 * the body, and reports a non-2xx status as an HttpStatusException. A successful body is parsed
 * into a result stamped with the status code, duration and URL, the thread is throttled, and the
 * result is delivered through the handler or directly. The cancelled flag is checked at each
 * stage, so cancelling later only drops delivery that has not happened yet.
 */
package unnamed;

import android.os.Handler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class RequestCallback implements Callback {
    final ApiRequest request;
    final Handler handler;
    final ResponseCallback listener;

    RequestCallback(final ApiRequest request, final Handler handler, final ResponseCallback listener) {
        this.request = request;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (request.cancelled) {
            // Closes the body even when the reply is dropped.
            response.body().close();
            return;
        }
        try {
            try {
                request.markEnd();
                request.responseBody = request.readBody(response);
                request.logResponse(response, request.responseBody);
            } catch (ApiException e) {
                if (response.isSuccessful()) {
                    throw e;
                }
                e.printStackTrace();
            }

            int code = response.code();
            if (!response.isSuccessful()) {
                notifyError(new HttpStatusException(code));
                return;
            }

            // The count setter gets the HTTP status code, the timestamp setter gets the duration
            // in milliseconds, and the message setter gets the request URL.
            final ApiResult result = request.parseResponse(request.responseBody);
            result.setCount(code);
            result.setTimestamp(request.getDuration());
            result.setMessage(response.request().url().toString());

            if (!request.cancelled) {
                // Sleeps on the OkHttp thread, before the result is posted or delivered.
                request.throttle();
            }

            if (handler != null && !request.cancelled) {
                handler.post(new SuccessRunnable(this, response, result));
            } else if (listener != null && !request.cancelled) {
                listener.onSuccess(response, result);
            }
        } catch (ApiException e) {
            notifyError(e);
        } finally {
            // Closes the body on every path past the cancelled check, including the early return
            // for an HTTP error status.
            response.body().close();
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (!request.cancelled) {
            notifyError(e);
        }
    }

    /**
     * With a handler, cancellation is checked later by ErrorRunnable when it runs; without one, it
     * is checked here.
     */
    private void notifyError(final Exception ex) {
        if (handler != null) {
            handler.post(new ErrorRunnable(this, ex));
        } else if (listener != null && !request.cancelled) {
            listener.onFailure(ex);
        }
    }
}
