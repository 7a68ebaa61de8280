// Stands in for the image loader's connectivity monitor factory (Glide's
// ConnectivityMonitorFactory) as RequestManager's copy uses it: a monitor that tells the listener
// when connectivity changes.
package unnamed;

import android.content.Context;

public class NetworkMonitorFactory {
    public NetworkMonitor build(Context context, NetworkMonitor.ConnectivityListener listener) {
        return new ConnectivityMonitor(context, listener);
    }
}
