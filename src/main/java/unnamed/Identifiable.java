package unnamed;

/**
 * Marks types that expose a string identifier through getId.
 */
public interface Identifiable<T> {
    /**
     * Returns the string identifier for this object.
     */
    String getId();
}
