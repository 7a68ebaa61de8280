// Stands in for the messaging SDK: told when a framed connection fails.
package unnamed;

import java.io.IOException;

interface FailureCallback {
    default void onFailure(IOException error) {
    }

    default void onError(IOException error) {
    }
}
