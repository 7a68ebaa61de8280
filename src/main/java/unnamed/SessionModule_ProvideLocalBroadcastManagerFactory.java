/*
 * Exposes the LocalBroadcastManager tied to the module's getYak() context. The module is captured
 * at create time but read only when get runs, so it must be non-null by then.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

/**
 * Supplies the component's LocalBroadcastManager binding.
 */
public final class SessionModule_ProvideLocalBroadcastManagerFactory {
    private SessionModule_ProvideLocalBroadcastManagerFactory() {
    }

    public static ProviderAlias<LocalBroadcastManager> create(final LayerClientHolder module) {
        return new ProviderAlias<LocalBroadcastManager>() {
            @Override
            public LocalBroadcastManager get() {
                return LocalBroadcastManager.getInstance(module.getYak());
            }
        };
    }
}
