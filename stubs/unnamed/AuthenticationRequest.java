// Stands in for the messaging SDK: an authentication request and its callback.
package unnamed;

public class AuthenticationRequest {
    public enum CancelReason { CANCELLED }

    public interface Callback2 {
        void onStart(AuthenticationRequest request);

        void onSuccess(AuthenticationRequest request);

        void onFailure(AuthenticationRequest request, CancelReason reason, Throwable error);

        void onRetry(AuthenticationRequest request, long delayMillis, Throwable error);
    }
}
