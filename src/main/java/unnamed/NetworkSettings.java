package unnamed;

import java.io.Serializable;

/**
 * The verification settings of the stored configuration. Nothing in the app reads them from the
 * stored form yet, so none of their values is kept.
 */
public class NetworkSettings implements Serializable {

    public NetworkSettings() {
    }

    public NetworkSettings(VoiceVerificationConfig verification) {
    }
}
