// Stands in for the messaging SDK: the tuple protocol (its copy of Thrift's).
package unnamed;

import java.util.BitSet;

public class TupleProtocol extends Protocol {
    public void writeBitSet(BitSet bits, int length) throws NetworkException {
    }

    public BitSet readBitSet(int length) throws NetworkException {
        return null;
    }

    public void writeI32(int value) throws NetworkException {
    }

    public int readI32() throws NetworkException {
        return 0;
    }
}
