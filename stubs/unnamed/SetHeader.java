// Stands in for the messaging SDK: a set header on the wire (its copy of Thrift's).
package unnamed;

public class SetHeader {
    public final int size;

    public SetHeader(byte elementType, int size) {
        this.size = size;
    }
}
