/*
 * Package-private class with no fields or methods.
 */
package unnamed;

class UnusedMarker {
}
