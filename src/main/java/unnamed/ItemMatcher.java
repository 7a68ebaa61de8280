package unnamed;

import com.squareup.okhttp.Response;

/**
 * Predicate over {@link Response} objects.
 */
public interface ItemMatcher {
    /**
     * The contract says nothing about null; each implementation must decide.
     */
    boolean matches(Response response);
}
