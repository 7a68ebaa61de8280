// Stands in for the messaging SDK: its client of the chat server, here calling the in-process chat
// service for one signed-in user (block list calls).
package unnamed;

import com.calroto.sdk.internal.service.LocalChatService;

import java.util.Date;
import java.util.Map;

public class ApiClient {
    private final LocalChatService service;
    private final String sessionToken;

    public ApiClient(LocalChatService service, String sessionToken) {
        this.service = service;
        this.sessionToken = sessionToken;
    }

    public void blockUser(String userId) throws ApiException3 {
        service.setBlocked(sessionToken, userId, true);
    }

    public void unblockUser(String userId) throws ApiException3 {
        service.setBlocked(sessionToken, userId, false);
    }

    public Map<String, Date> getBlockedUsers() throws ApiException3 {
        return service.getBlockedUsers(sessionToken);
    }
}
