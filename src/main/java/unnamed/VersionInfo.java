package unnamed;

import java.io.Serializable;

/**
 * The web-client settings of the client configuration: versionCode is the lowest app version
 * code the web client can be paired from.
 */
public class VersionInfo implements Serializable {
    public final int versionCode;

    public VersionInfo() {
        this.versionCode = 0;
    }

    public VersionInfo(EndpointConfig webAuthentication) {
        this.versionCode = webAuthentication == null ? 0 : webAuthentication.getMinimumThreshold(0);
    }
}
