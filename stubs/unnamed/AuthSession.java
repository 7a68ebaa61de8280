// Stands in for the messaging SDK: an authenticated session and what it holds.
package unnamed;

import java.util.UUID;

public class AuthSession {
    public static class SessionInfo {
        public String getToken() {
            return null;
        }

        public UUID getUuid() {
            return null;
        }
    }

    public String getId() {
        return null;
    }
}
