/*
 * Unlike the singleton-backed providers beside it, each get builds a fresh LoaderFactory, so no
 * two injections share one.
 */
package unnamed;

/**
 * Supplies the component's LoaderFactory binding.
 */
public final class SessionModule_ProvideLifecycleStateFactory {
    private SessionModule_ProvideLifecycleStateFactory() {
    }

    public static ProviderAlias<LoaderFactory> create(final LayerClientHolder module) {
        return new ProviderAlias<LoaderFactory>() {
            @Override
            public LoaderFactory get() {
                return new LoaderFactory();
            }
        };
    }
}
