// Stands in for the messaging SDK: a field header on the wire (its copy of Thrift's).
package unnamed;

public class FieldDesc {
    public final byte type;
    public final short id;

    public FieldDesc(String name, byte type, short id) {
        this.type = type;
        this.id = id;
    }
}
