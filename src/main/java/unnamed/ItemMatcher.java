package unnamed;

/**
 * Predicate over {@link ApiResponse} objects.
 */
public interface ItemMatcher {
    /**
     * The contract says nothing about null; each implementation must decide.
     */
    boolean matches(ApiResponse response);
}
