/*
 * Implements Listener2 without adding any members of its own.
 */
package unnamed;

final class EmptyCallback implements Listener2 {
}
