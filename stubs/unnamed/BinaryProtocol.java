// Stands in for the messaging SDK: the binary protocol (its copy of Thrift's).
package unnamed;

public class BinaryProtocol extends Protocol {
    public BinaryProtocol(StreamTransport transport) {
    }
}
