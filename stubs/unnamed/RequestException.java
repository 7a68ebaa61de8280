// Stands in for the messaging SDK: a request that could not be made.
package unnamed;

public class RequestException extends Exception {
}
