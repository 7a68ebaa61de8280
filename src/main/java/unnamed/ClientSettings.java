/*
 * Holds client feature settings. It can take values from an optional config, with the current
 * fields passed in as defaults, and it makes sure a session id exists after deserialization.
 */
package unnamed;

import android.support.annotation.Nullable;

import java.io.ObjectStreamException;
import java.io.Serializable;

public class ClientSettings extends BaseSettings implements Serializable {
    public boolean enabled = true;
    public boolean verified = true;
    public String sessionId = generateSessionId();

    public ClientSettings() {}

    public ClientSettings(@Nullable DirectMessagingConfig directMessagingConfig) {
        if (directMessagingConfig != null) {
            this.enabled = directMessagingConfig.getEnabled(this.enabled);
            // Verified can be true only when enabled is true. For example, enabled=false gives
            // verified=false whatever the config says.
            this.verified = this.enabled && directMessagingConfig.getReplaceShareWithMessageInFeed(this.verified);
            // The value is -1 when the config supplies no threshold.
            this.highlightSessionThreshold = directMessagingConfig.getFeatureHighlightDisplaySessionThreshold(-1);
            this.sessionId = directMessagingConfig.getChatAppId(generateSessionId());
        }
    }

    private static String generateSessionId() {
        return DeviceInfo.getInstance().createSessionId();
    }

    /**
     * Deserialized data with a null sessionId gets a freshly generated one.
     */
    private Object readResolve() throws ObjectStreamException {
        if (null == this.sessionId) {
            this.sessionId = generateSessionId();
        }
        return this;
    }
}
