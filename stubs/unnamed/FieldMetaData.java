// Stands in for the messaging SDK: a struct field's description (its copy of Thrift's).
package unnamed;

import java.util.Map;

public class FieldMetaData {
    public FieldMetaData(String name, byte requirement, FieldValueMetaData value) {
    }

    public static void addStructMetaData(Class type, Map map) {
    }
}
