package unnamed;

import java.io.Serializable;

/**
 * The identity settings of the client configuration: enabled tells whether handles and profiles
 * are offered.
 */
public class ProfileSettings implements Serializable {
    public final boolean enabled;

    public ProfileSettings() {
        this.enabled = false;
    }

    public ProfileSettings(IdentityConfig identity) {
        this.enabled = identity != null && identity.isEnabledOrDefault(false);
    }
}
