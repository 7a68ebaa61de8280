// Stands in for the messaging SDK: a set field's description (its copy of Thrift's).
package unnamed;

public class SetMetaData extends FieldValueMetaData {
    public SetMetaData(byte type, FieldValueMetaData element) {
        super(type, null);
    }
}
