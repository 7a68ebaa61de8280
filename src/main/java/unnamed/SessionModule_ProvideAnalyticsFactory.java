/*
 * Exposes Analytics.getInstance() as a provider. Each get calls the accessor again, and nothing is
 * cached here.
 */
package unnamed;

/**
 * Supplies the component's Analytics binding.
 */
public final class SessionModule_ProvideAnalyticsFactory {
    private SessionModule_ProvideAnalyticsFactory() {
    }

    public static ProviderAlias<Analytics> create(final LayerClientHolder module) {
        return new ProviderAlias<Analytics>() {
            @Override
            public Analytics get() {
                return Analytics.getInstance();
            }
        };
    }
}
