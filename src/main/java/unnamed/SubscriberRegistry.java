/*
 * Keeps a thread-safe set of registrants in insertion order, with every method locking on the
 * registry. Registering a duplicate or removing an absent registrant leaves the set unchanged.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SubscriberRegistry
{
	public synchronized void register(Registrant registrant) {
		registered.add(registrant);
	}
	
	public synchronized void unregister(Registrant registrant) {
		registered.remove(registrant);
	}
	
	public synchronized boolean isRegistered(Registrant registrant) {
		return registered.contains(registrant);
	}
	
	private final Set<Registrant> registered = new LinkedHashSet<Registrant>();
}
