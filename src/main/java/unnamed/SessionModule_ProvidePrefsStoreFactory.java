/*
 * Exposes PrefsStore.getInstance(module.getYak()) as a provider. The module's context is read
 * again on each get call.
 */
package unnamed;

/**
 * Supplies the component's PrefsStore binding.
 */
public final class SessionModule_ProvidePrefsStoreFactory {
    private SessionModule_ProvidePrefsStoreFactory() {
    }

    public static ProviderAlias<PrefsStore> create(final LayerClientHolder module) {
        return new ProviderAlias<PrefsStore>() {
            @Override
            public PrefsStore get() {
                return PrefsStore.getInstance(module.getYak());
            }
        };
    }
}
