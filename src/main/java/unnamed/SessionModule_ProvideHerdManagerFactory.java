/*
 * Exposes HerdManager.getInstance() as a provider. Each get call goes back to that accessor, so
 * this class holds no instance of its own.
 */
package unnamed;

import com.dradetor.yak.managers.HerdManager;

/**
 * Supplies the component's HerdManager binding.
 */
public final class SessionModule_ProvideHerdManagerFactory {
    private SessionModule_ProvideHerdManagerFactory() {
    }

    public static ProviderAlias<HerdManager> create(final LayerClientHolder module) {
        return new ProviderAlias<HerdManager>() {
            @Override
            public HerdManager get() {
                return HerdManager.getInstance();
            }
        };
    }
}
