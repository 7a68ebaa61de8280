// Stands in for the messaging SDK: a wire protocol's reader and writer (its copy of Thrift's).
package unnamed;

/**
 * Reads give null and writes do nothing here, whereas Thrift's protocols read and write through
 * their transport.
 */
public class Protocol {
    public Class<? extends Scheme> getScheme() {
        return null;
    }

    public void readStructBegin() throws NetworkException {
    }

    public void readStructEnd() throws NetworkException {
    }

    public FieldDesc readFieldBegin() throws NetworkException {
        return null;
    }

    public void readFieldEnd() throws NetworkException {
    }

    public SetHeader readSetBegin() throws NetworkException {
        return null;
    }

    public void readSetEnd() throws NetworkException {
    }

    public void writeStructBegin(StructDesc struct) throws NetworkException {
    }

    public void writeStructEnd() throws NetworkException {
    }

    public void writeFieldBegin(FieldDesc field) throws NetworkException {
    }

    public void writeFieldEnd() throws NetworkException {
    }

    public void writeFieldStop() throws NetworkException {
    }

    public void writeSetBegin(SetHeader set) throws NetworkException {
    }

    public void writeSetEnd() throws NetworkException {
    }
}
