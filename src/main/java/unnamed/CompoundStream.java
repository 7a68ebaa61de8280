/*
 * Holds two optional fields, a Stream2 and a set of MemberSource, and moves them to and from a
 * Protocol. read and write look up a scheme factory in SCHEMES by the protocol's scheme class. The
 * standard scheme writes a header for each field and then a stop marker. The tuple scheme writes a
 * two-bit presence set followed by the values only. Java serialization goes through the same path
 * using BinaryProtocol over StreamTransport. A field counts as present exactly when it is
 * non-null, and equals and compareTo both build on that.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CompoundStream
        implements Serializable, Cloneable, Comparable, Struct {
    private static final StructDesc STRUCT_DESC = new StructDesc("CompoundStream");
    /**
     * The type codes here, 12 for stream and 14 for mutations, are the ones the standard read
     * checks for ids 1 and 2, so changing one side alone makes the reader skip the field.
     */
    private static final FieldDesc STREAM_FIELD_DESC = new FieldDesc("stream", (byte)12, (short)1);
    private static final FieldDesc MUTATIONS_FIELD_DESC = new FieldDesc("mutations", (byte)14, (short)2);
    /**
     * Filled by the static block that registers both schemes. A protocol whose getScheme() is not
     * a key here makes get return null, and read or write then throws NullPointerException.
     */
    private static final Map<Class<? extends Scheme>, SchemeFactory> SCHEMES = new HashMap();
    public Stream2 stream;
    public Set<MemberSource> mutations;
    private Fields[] optionals = {Fields.STREAM, Fields.MUTATIONS};

    /**
     * Casts without checking, so a non-CompoundStream argument throws ClassCastException.
     */
    public int compareTo(Object other) {
        return compareToTyped((CompoundStream)other);
    }

    public boolean isSetStream() {
        return this.stream != null;
    }

    /**
     * Passing true changes nothing because presence is just non-null, so a caller must assign
     * stream first, as both read methods do.
     */
    public void setStreamIsSet(boolean value) {
        if (!value) {
            this.stream = null;
        }
    }

    public boolean isSetMutations() {
        return this.mutations != null;
    }

    public void setMutationsIsSet(boolean value) {
        if (!value) {
            this.mutations = null;
        }
    }


    public boolean equals(Object that) {
        if (that == null) {
            return false;
        } else if (that instanceof CompoundStream) {
            return deepEquals((CompoundStream)that);
        } else {
            return false;
        }
    }

    /**
     * Two absent fields count as equal, while one present and one absent are unequal. stream is
     * compared with Stream2.deepEquals and mutations with Set.equals, which relies on
     * MemberSource.equals.
     */
    public boolean deepEquals(CompoundStream that) {
        if (that == null) {
            return false;
        }
        boolean this_present_stream = isSetStream();
        boolean that_present_stream = that.isSetStream();
        if (this_present_stream || that_present_stream) {
            if (!this_present_stream || !that_present_stream) {
                return false;
            }
            if (!this.stream.deepEquals(that.stream)) {
                return false;
            }
        }
        boolean this_present_mutations = isSetMutations();
        boolean that_present_mutations = that.isSetMutations();
        if (this_present_mutations || that_present_mutations) {
            if (!this_present_mutations || !that_present_mutations) {
                return false;
            }
            if (!this.mutations.equals(that.mutations)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the same value for every instance, which stays consistent with equals whatever the
     * field contents.
     */
    public int hashCode() {
    return 0;
}

  /**
   * Compares presence before value, and Boolean ordering puts an unset field first. For example,
   * if this has no stream and other has one, FALSE.compareTo(TRUE) gives -1 and the mutations are
   * never looked at. Different runtime classes are ordered by class name instead.
   */
  public int compareToTyped(CompoundStream other) {
    if(!this.getClass().equals(other.getClass())) {
      return this.getClass().getName().compareTo(other.getClass().getName());
    } else {
        int lastComparison = Boolean.valueOf(this.isSetStream()).compareTo(Boolean.valueOf(other.isSetStream()));
        if(lastComparison != 0) {
            return lastComparison;
        } else {
            if(this.isSetStream()) {
                lastComparison = Comparators.compare(this.stream, other.stream);
                if(lastComparison != 0) {
                    return lastComparison;
                }
            }

            lastComparison = Boolean.valueOf(this.isSetMutations()).compareTo(Boolean.valueOf(other.isSetMutations()));
            if(lastComparison != 0) {
                return lastComparison;
            } else {
                if(this.isSetMutations()) {
                    lastComparison = Comparators.compare(this.mutations, other.mutations);
                    if(lastComparison != 0) {
                        return lastComparison;
                    }
                }
                return 0;
            }
        }
    }
  }

  /**
   * The scheme is chosen from the protocol, so the same struct can be decoded field-by-field or in
   * the compact tuple form.
   */
  public void read(Protocol iprot) throws NetworkException {
    ((SchemeFactory)SCHEMES.get(iprot.getScheme())).getScheme().read(iprot, this);
  }

    public void write(Protocol oprot) throws NetworkException {
        ((SchemeFactory)SCHEMES.get(oprot.getScheme())).getScheme().write(oprot, this);
    }

    /**
     * Unset fields are left out. With only mutations set the output is
     * CompoundStream(mutations:[...]), with no leading separator because first stays true.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("CompoundStream(");
        boolean first = true;
        if(this.isSetStream()) {
            sb.append("stream:");
            if(this.stream == null) {
                sb.append("null");
            } else {
                sb.append(this.stream);
            }

            first = false;
        }

        if(this.isSetMutations()) {
            if(!first) {
                sb.append(", ");
            }
            sb.append("mutations:");
            if(this.mutations == null) {
                sb.append("null");
            } else {
                sb.append(this.mutations);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Any NetworkException from the protocol is wrapped in IOException, because that is the only
     * checked type writeObject may throw.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      this.write(new BinaryProtocol(new StreamTransport(out)));
    } catch(NetworkException e) {
      throw new IOException(e);
    }
  }

  /**
   * Fills this instance from the binary encoding written by writeObject, using the same scheme
   * lookup as read.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            this.read(new BinaryProtocol(new StreamTransport(in)));
        } catch (NetworkException e) {
            throw new IOException(e);
        }
    }


    /**
     * Writes no field ids or types, so the reader and writer must agree on the field order and on
     * the meaning of each presence bit.
     */
    private static class CompoundStreamTupleScheme extends TupleScheme<CompoundStream> {
        private CompoundStreamTupleScheme() {
        }

        public void write(Protocol prot, CompoundStream struct) throws NetworkException {
            TupleProtocol oprot = (TupleProtocol)prot;
            // Bit 0 is stream and bit 1 is mutations. With only mutations set, only bit 1 goes
            // into the two-bit set and the stream value is not written.
            BitSet optionals = new BitSet();
            if(struct.isSetStream()) {
                optionals.set(0);
            }

            if(struct.isSetMutations()) {
                optionals.set(1);
            }

            oprot.writeBitSet(optionals, 2);
            if(struct.isSetStream()) {
                struct.stream.write(oprot);
            }

            if(struct.isSetMutations()) {
                // Only the count goes before the elements, with no set begin or end markers,
                // unlike the standard scheme.
                oprot.writeI32(struct.mutations.size());
                for(MemberSource _iter39 : struct.mutations) {
                    _iter39.write(oprot);
                }
            }

        }

        public void read(Protocol prot, CompoundStream struct) throws NetworkException {
            TupleProtocol iprot = (TupleProtocol)prot;
            // Reads back the same two presence bits that write produced, in the same order.
            BitSet incoming = iprot.readBitSet(2);
            if(incoming.get(0)) {
                struct.stream = new Stream2();
                struct.stream.read(iprot);
                struct.setStreamIsSet(true);
            }

            if(incoming.get(1)) {
                // The element type is fixed locally at 12 and only the count comes from the wire.
                SetHeader _set41 = new SetHeader((byte)12, iprot.readI32());
                // Capacity is twice the count. Elements that are equal collapse, so the set can
                // end up smaller than the count that was read.
                struct.mutations = new HashSet(2 * _set41.size);
                for(int _i42 = 0; _i42 < _set41.size; ++_i42) {
                    MemberSource _elem43;
                    _elem43 = new MemberSource();
                    _elem43.read(iprot);
                    struct.mutations.add(_elem43);
                }

                struct.setMutationsIsSet(true);
            }

        }
    }

    private static class TupleSchemeFactory implements SchemeFactory {
        private TupleSchemeFactory() {
        }

        /**
         * Returns a new scheme on every call, so no state is shared between reads or writes.
         */
        public TupleScheme getScheme() {
            return new CompoundStreamTupleScheme();
        }
    }

    private static class CompoundStreamStandardScheme extends StandardScheme<CompoundStream> {
        private CompoundStreamStandardScheme() {
        }

        /**
         * Reads field headers until the stop marker. Each field is matched on both id and type,
         * and any unknown id or unexpected type is skipped, so input carrying extra fields still
         * decodes.
         */
        public void read(Protocol iprot, CompoundStream struct) throws NetworkException {
            iprot.readStructBegin();

            while(true) {
                FieldDesc schemeField = iprot.readFieldBegin();
                // Type 0 is the stop marker that write emits after the last field.
                if(schemeField.type == 0) {
                    iprot.readStructEnd();
                    return;
                }

                switch(schemeField.id) {
                case 1:
                    if(schemeField.type == 12) {
                        struct.stream = new Stream2();
                        struct.stream.read(iprot);
                        struct.setStreamIsSet(true);
                    } else {
                        ProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 2:
                    if(schemeField.type == 14) {
                        SetHeader _set34 = iprot.readSetBegin();
                        // As in the tuple reader, duplicate elements on the wire collapse into
                        // one.
                        struct.mutations = new HashSet(2 * _set34.size);
                        for(int _i35 = 0; _i35 < _set34.size; ++_i35) {
                            MemberSource _elem36;
                            _elem36 = new MemberSource();
                            _elem36.read(iprot);
                            struct.mutations.add(_elem36);
                        }

                        iprot.readSetEnd();
                        struct.setMutationsIsSet(true);
                    } else {
                        ProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                default:
                    ProtocolUtil.skip(iprot, schemeField.type);
                }

                iprot.readFieldEnd();
            }
        }

        /**
         * Only non-null fields are written, in id order. writeFieldStop is required because the
         * reader loops until it sees it.
         */
        public void write(Protocol oprot, CompoundStream struct) throws NetworkException {
            oprot.writeStructBegin(STRUCT_DESC);
            if(struct.stream != null) {
                if(struct.isSetStream()) {
                    oprot.writeFieldBegin(STREAM_FIELD_DESC);
                    struct.stream.write(oprot);
                    oprot.writeFieldEnd();
                }
            }

            if(struct.mutations != null) {
                if(struct.isSetMutations()) {
                    oprot.writeFieldBegin(MUTATIONS_FIELD_DESC);
                    // Element type 12 marks each MemberSource as a nested struct, written with its
                    // own write.
                    oprot.writeSetBegin(new SetHeader((byte)12, struct.mutations.size()));
                    for(MemberSource _iter38 : struct.mutations) {
                        _iter38.write(oprot);
                    }

                    oprot.writeSetEnd();
                    oprot.writeFieldEnd();
                }
            }

            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static class StandardSchemeFactory implements SchemeFactory {
        private StandardSchemeFactory() {
        }

        public StandardScheme getScheme() {
            return new CompoundStreamStandardScheme();
        }
    }

    /**
     * Ties each field's numeric id, as used by the standard scheme, to its name.
     */
    public enum Fields {
        STREAM((short)1, "stream"),
        MUTATIONS((short)2, "mutations");

        private static final Map<String, Fields> BY_NAME = new HashMap();
        private final short fieldId;
        private final String fieldName;

        Fields(short fieldId, String fieldName) {
            this.fieldId = fieldId;
            this.fieldName = fieldName;
        }

        public String getFieldName() {
            return this.fieldName;
        }

        static {
            // Indexes every constant by its field name in BY_NAME.
            Iterator mdMap = EnumSet.allOf(Fields.class).iterator();

            while(mdMap.hasNext()) {
                Fields field = (Fields)mdMap.next();
                BY_NAME.put(field.getFieldName(), field);
            }

        }
    }

  static {
    // Registers both encodings; read and write fail for any other scheme class.
    SCHEMES.put(StandardScheme.class, new StandardSchemeFactory());
    SCHEMES.put(TupleScheme.class, new TupleSchemeFactory());
  }


    public static final Map<Fields, FieldMetaData> metaDataMap;

    static {
        // Builds per-field metadata (name, a code, and value type with class), wraps it
        // unmodifiable and registers it under CompoundStream.class.
        Map tmpMap = new EnumMap(Fields.class);
        tmpMap.put(Fields.STREAM, new FieldMetaData("stream", (byte)2, new FieldValueMetaData((byte)12, Stream2.class)));
        tmpMap.put(Fields.MUTATIONS, new FieldMetaData("mutations", (byte)2, new SetMetaData((byte)14, new FieldValueMetaData((byte)12, MemberSource.class))));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaData(CompoundStream.class, metaDataMap);
    }


}
