// Stands in for the messaging SDK: a failure of its wire protocol (its copy of Thrift's exception).
package unnamed;

public class NetworkException extends Exception {
}
