// Stands in for the messaging SDK: the outcome callback of an HTTP call.
package unnamed;

import java.io.IOException;

public interface Callback4 {
    void onFailure(Call3 call, IOException error);

    void onResponse(ApiResponse response) throws IOException;
}
