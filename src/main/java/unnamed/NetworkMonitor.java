package unnamed;

import com.bumptech.glide.manager.ConnectivityMonitor;

/**
 * The image loader's connectivity monitor, under the name RequestManager uses.
 */
public interface NetworkMonitor extends ConnectivityMonitor {
}
