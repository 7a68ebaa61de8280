// Stands in for the messaging SDK: a mutation of a stream (its wire struct).
package unnamed;

public class MemberSource {
    public void read(Protocol protocol) throws NetworkException {
    }

    public void write(Protocol protocol) throws NetworkException {
    }
}
