// Stands in for the messaging SDK: a push token as the chat server takes it.
package unnamed;

public class PushToken {
    public PushToken(String token, PushSettings settings) {
    }
}
