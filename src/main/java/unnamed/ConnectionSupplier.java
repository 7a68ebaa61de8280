/*
 * Provides the EndpointConfig2 held by a LayerClientHolder. get and build read the holder's
 * current config on every call, with no caching, and Preconditions.requireNonNull rejects a null
 * config with a message that decodeString rebuilds from the byte table. of wraps a holder as a
 * ProviderAlias<EndpointConfig2>, while the class itself implements the raw ProviderAlias, so get
 * returns Object.
 */
package unnamed;

/**
 * Supplies the endpoint config of a {@link LayerClientHolder}.
 */
public final class ConnectionSupplier implements ProviderAlias {
    private static int decodeCounter = 0;
    private static int decodeParity = 1;
    private static final byte[] ENCODED_STRINGS = {69, 24, -14, -44, -31, -14, -1, -2, -6, 83, -83, 12, -16, -2, 2, 3,
            77, -79, -8, 8, -1, 75, -71, -13, 2, 1, 76, -66, 64, -79, -2, 0, 64, -20, -15, -40, 8, -1, 10, -2, -11, 6,
            68, -33, -17, -35, 2, -8, 12, 4, -2, -15, 82, -78, 7, -16, 11, -8, 10};
    private static int decodeSeed = 19;
    private final LayerClientHolder source;

    @Override
    public Object get() {
        return build();
    }

    public ConnectionSupplier(LayerClientHolder source) {
        // The assert runs only when assertions are enabled; otherwise a null source is accepted
        // and the first build throws NullPointerException.
        assert null != source;
        this.source = source;
    }

    /**
     * Gets the endpoint config from the source.
     *
     * @return The endpoint config, nonnull.
     */
    public EndpointConfig2 build() {
        EndpointConfig2 endpointConfig2 = this.source.getEndpointConfig();
        // The same table entry serves as all three decodeString seeds.
        byte b = (byte) ENCODED_STRINGS[31];
        // The message is decoded and interned on every call, including when the config is present.
        return Preconditions.requireNonNull(endpointConfig2, decodeString(b, b, b).intern());
    }

    public static ProviderAlias<EndpointConfig2> of(LayerClientHolder source) {
        return new ConnectionSupplier(source);
    }

    // Decodes an obfuscated string constant from ENCODED_STRINGS.
    private static String decodeString(short lengthSeed, byte valueSeed, byte indexSeed) {
        // Length is 56 - lengthSeed * 4, reading starts at indexSeed * 4 + 4, and the first char
        // comes from valueSeed * 2 + 67; each next char is the previous value minus the next table
        // byte minus 1.
        int length = 56 - lengthSeed * 4;
        int index = indexSeed * 4 + 4;
        int pos = 0;
        byte[] data = ENCODED_STRINGS;
        int value = valueSeed * 2 + 67;
        byte[] out = new byte[length];
        if (data == null) {
            int previous = index;
            index++;
            value = value - previous - 1;
            decodeCounter = (decodeParity + 3) % 128;
        }
        while (true) {
            out[pos++] = (byte) value;
            if (pos == length) {
                break;
            }
            int next = data[index];
            decodeParity = (decodeCounter + 75) % 128;
            index++;
            value = value - next - 1;
            decodeCounter = (decodeParity + 3) % 128;
        }
        // The hibyte 0 turns each byte into a char from 0 to 255 without charset decoding.
        return new String(out, 0);
    }
}
