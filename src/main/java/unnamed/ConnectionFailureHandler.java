package unnamed;

import java.io.IOException;

/**
 * Forwards reader failures to the connection's error listener. With no listener set, the failure
 * is dropped.
 */
class ConnectionFailureHandler implements FailureCallback {
    final FrameConnection.ReaderHandle owner;

    ConnectionFailureHandler(FrameConnection.ReaderHandle owner) {
        this.owner = owner;
    }

    // Forwards the failure to the connection's error listener, if one is set.
    @Override
    public void onFailure(IOException e) {
        if (this.owner.connection.errorListener != null) {
            this.owner.connection.errorListener.onError(this.owner.connection.errorSource, e);
        }
    }
}
