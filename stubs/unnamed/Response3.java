// Stands in for the messaging SDK: a response of its HTTP layer.
package unnamed;

public class Response3 {
}
