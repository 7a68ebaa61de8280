/*
 * Supplies the application object it was built with, plus the app-wide singletons, each fetched
 * from its class's own accessor.
 */
package unnamed;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.layer.LayerManager;

/**
 * The component's one module: hands the provider factories the application and the app-wide
 * instances they supply.
 */
public final class LayerClientHolder {
    /**
     * This is the only state held here; it is set once in the constructor and handed back
     * unchanged by getYak.
     */
    private final TeldaNex app;

    public LayerClientHolder(TeldaNex app) {
        this.app = app;
    }

    public TeldaNex getYak() {
        return app;
    }

    /**
     * Like every getter below, this asks its class for the instance on each call instead of
     * keeping it here.
     */
    public RemoteConfig2 getRemoteConfig() {
        return RemoteConfig2.getInstance();
    }

    public EndpointConfig2 getEndpointConfig() {
        return EndpointConfig2.getInstance();
    }

    public LayerManager getClient() {
        return LayerManager.getPreferences();
    }

    public NetworkBridge getNetworkBridge() {
        return NetworkBridge.getInstance();
    }

    public PermissionChecker getPermissionChecker() {
        return PermissionChecker.getInstance();
    }

    public YakkerLocationTracker getTracker() {
        return YakkerLocationTracker.getInstance();
    }
}
