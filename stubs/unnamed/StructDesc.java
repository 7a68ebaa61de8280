// Stands in for the messaging SDK: a struct's name on the wire (its copy of Thrift's).
package unnamed;

public class StructDesc {
    public StructDesc(String name) {
    }
}
