/*
 * Exposes SessionStore.getInstance() as the SessionStore binding. Each get asks the singleton
 * accessor again, and nothing is cached here.
 */
package unnamed;

/**
 * Supplies the component's SessionStore binding.
 */
public final class SessionModule_ProvideEncodedYakProviderFactory {
    private SessionModule_ProvideEncodedYakProviderFactory() {
    }

    public static ProviderAlias<SessionStore> create(final LayerClientHolder module) {
        return new ProviderAlias<SessionStore>() {
            @Override
            public SessionStore get() {
                return SessionStore.getInstance();
            }
        };
    }
}
