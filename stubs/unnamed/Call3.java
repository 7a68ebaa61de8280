// Stands in for the messaging SDK: a call of its HTTP layer.
package unnamed;

public class Call3 {
}
