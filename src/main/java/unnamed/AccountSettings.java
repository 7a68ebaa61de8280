package unnamed;

import java.io.Serializable;

/**
 * The Android settings of the stored configuration: directCamera tells whether posting a photo
 * opens the app's own camera at once.
 */
public class AccountSettings implements Serializable {
    public boolean directCamera = false;

    public AccountSettings() {
    }

    public AccountSettings(RemoteConfig android) {
        if (android != null) {
            this.directCamera = android.getShouldUseCamera(this.directCamera);
        }
    }
}
