// Stands in for the HTTP client library's argument check that its back-off (ExponentialBackOff)
// calls: a false condition throws IllegalArgumentException.
package unnamed;

public final class Preconditions2 {
    private Preconditions2() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
