/*
 * Exposes DeviceRegistrar.getInstance() as a provider. Each get asks the singleton accessor again,
 * with no caching in this class.
 */
package unnamed;

/**
 * Supplies the component's DeviceRegistrar binding.
 */
public final class SessionModule_ProvideDeviceRegistrarFactory {
    private SessionModule_ProvideDeviceRegistrarFactory() {
    }

    public static ProviderAlias<DeviceRegistrar> create(final LayerClientHolder module) {
        return new ProviderAlias<DeviceRegistrar>() {
            @Override
            public DeviceRegistrar get() {
                return DeviceRegistrar.getInstance();
            }
        };
    }
}
