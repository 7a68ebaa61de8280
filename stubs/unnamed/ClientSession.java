// Stands in for the messaging SDK's client session, which ConversationHost only holds.
package unnamed;

public interface ClientSession {
}
