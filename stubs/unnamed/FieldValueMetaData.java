// Stands in for the messaging SDK: a field value's description (its copy of Thrift's).
package unnamed;

public class FieldValueMetaData {
    public FieldValueMetaData(byte type, Class structType) {
    }
}
