// Stands in for the messaging SDK: a failed sync REST call and how it may be retried.
package unnamed;

public class ApiException2 extends Exception {
    public ErrorType getErrorType() {
        return null;
    }
}
