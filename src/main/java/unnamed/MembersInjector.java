/*
 * Declares the single operation of filling an existing object's dependencies in place.
 */
package unnamed;

public interface MembersInjector<T> {
   void injectMembers(T instance);
}
