// Stands in for the messaging SDK: a failed chat-server call.
package unnamed;

public class ApiException3 extends Exception {
    private final ErrorType errorType;

    public ApiException3(ErrorType errorType, String message) {
        super(message);
        this.errorType = errorType;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public ErrorType getType() {
        return errorType;
    }
}
