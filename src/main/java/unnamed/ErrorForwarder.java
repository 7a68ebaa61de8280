/*
 * Hands an IOException to the wrapped FrameConnection's listener, with its target, when a listener
 * is set.
 */
package unnamed;

import java.io.IOException;

class ErrorForwarder implements FailureCallback {
  final FrameConnection request;

  ErrorForwarder(FrameConnection request) {
    this.request = request;
  }

  @Override
  public void onError(final IOException e) {
    if (request.listener != null) {
      request.listener.a(request.target, e);
    }
  };
}
