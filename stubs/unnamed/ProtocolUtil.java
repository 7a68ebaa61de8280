// Stands in for the messaging SDK: skips unknown fields (its copy of Thrift's protocol util).
package unnamed;

public class ProtocolUtil {
    public static void skip(Protocol protocol, byte type) throws NetworkException {
    }
}
