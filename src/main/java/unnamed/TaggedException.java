/*
 * Checked exception that carries a Task-typed error kind and the object it concerns, alongside the
 * usual message and optional cause.
 */
package unnamed;

public class TaggedException extends Exception {
    private final Task type;
    private final Object target;

    public TaggedException(Task errorType, Object target, String message) {
        super(message);
        this.type = errorType;
        this.target = target;
    }

    public TaggedException(Task errorType, Object target, String message, Throwable cause) {
        super(message, cause);
        this.type = errorType;
        this.target = target;
    }
}
