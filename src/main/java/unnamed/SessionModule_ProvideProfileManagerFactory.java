/*
 * Exposes ProfileManager.getPreferences() as the ProfileManager binding. Each get calls that
 * accessor again rather than holding a result in this class.
 */
package unnamed;

import com.dradetor.yak.managers.ProfileManager;

/**
 * Supplies the component's ProfileManager binding.
 */
public final class SessionModule_ProvideProfileManagerFactory {
    private SessionModule_ProvideProfileManagerFactory() {
    }

    public static ProviderAlias<ProfileManager> create(final LayerClientHolder module) {
        return new ProviderAlias<ProfileManager>() {
            @Override
            public ProfileManager get() {
                return ProfileManager.getPreferences();
            }
        };
    }
}
