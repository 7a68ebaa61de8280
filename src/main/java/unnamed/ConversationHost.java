/*
 * Holds one package-visible ClientSession reference and has no behavior of its own.
 */
package unnamed;

public final class ConversationHost
{
    ClientSession session;
}
