// Stands in for the image loader's connectivity monitor (Glide's package-private
// DefaultConnectivityMonitor): while started, ConnectivityReceiver keeps `connected` current from
// the connectivity broadcasts and tells the listener when it changes.
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class ConnectivityMonitor implements NetworkMonitor {
    private final Context context;
    final NetworkMonitor.ConnectivityListener listener;
    boolean connected;
    private boolean registered;
    private final ConnectivityReceiver receiver = new ConnectivityReceiver(this);

    ConnectivityMonitor(Context context, NetworkMonitor.ConnectivityListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    boolean checkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void onStart() {
        if (!registered) {
            connected = checkConnected(context);
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    @Override
    public void onStop() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    @Override
    public void onDestroy() {
    }
}
