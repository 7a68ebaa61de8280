/*
 * Unchecked exception carrying only a message, so throwing it needs no throws clause.
 */
package unnamed;

public class ErrorMessageException extends RuntimeException {

    public ErrorMessageException(final String errorMessage) {
        super(errorMessage);
    }

}
