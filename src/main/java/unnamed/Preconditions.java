/*
 * Null checks that return their argument, so a check can wrap an assignment; the second form sets
 * the exception message.
 */
package unnamed;

public final class Preconditions {

    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

}
