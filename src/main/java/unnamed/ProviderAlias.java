package unnamed;

import javax.inject.Provider;

/**
 * Adds no members, so it can be used anywhere a Provider is expected.
 */
public interface ProviderAlias<T> extends Provider<T> {
}
