package unnamed;

public final class ObjectProvider implements ProviderAlias {
    private static int counter;

    private static final byte[] encodedBytes = {
            55, 83, -10, -42, 31, 14, 1, 2, 6, -83,
            83, -12, 16, 2, -2, -3, -77, 79, 8, -8,
            1, -75, 71, 13, -2, -1, -76, 66, -64, 79,
            2, 0, -64, 20, 15, 40, -8, 1, -10, 2,
            11, -6, -68, 33, 17, 35, -2, 8, -12, -4,
            2, 15, -82, 78, -7, 16, -11, 8, -10
    };

    private static int seed = 173;

    private static int lastIndex;
    private static boolean assertionsOff;

    static {
        boolean value;
        // assertionsOff is true only when assertions are disabled for this class.
        if (ObjectProvider.class.desiredAssertionStatus()) {
            value = false;
            int i = counter + 95;
            lastIndex = i % 128;
        } else {
            value = true;
        }
        assertionsOff = value;
    }

    private final LayerClientHolder source;

    /**
     * Gets the created instance.
     *
     * @return the created instance
     */
    @Override
    public Object get() {
        return buildValue();
    }

    /**
     * @param source the instance of {@link LayerClientHolder} used
     *               with the provider.
     */
    public ObjectProvider(LayerClientHolder source) {
        // The null check on source runs only when assertions are enabled.
        if (!assertionsOff && source == null) {
            throw new AssertionError();
        }
        this.source = source;
    }

    /**
     * Takes the value from the holder; it must not be null.
     */
    public RemoteConfig2 buildValue() {
        RemoteConfig2 rez = source.getRemoteConfig();
        // One table byte supplies all three decodeString arguments, so the requireNonNull message
        // is always the same text.
        byte br = (byte) encodedBytes[31];
        byte br1 = (byte) br;
        // intern() returns the pooled instance of the decoded message.
        return Preconditions.requireNonNull(rez, decodeString(br, br1, (byte) br1).intern());
    }

    /**
     * Creates and returns a provider for this type.
     *
     * @param source the instance of {@link LayerClientHolder} used
     *               with the provider.
     * @return the created provider.
     */
    public static ProviderAlias<RemoteConfig2> createFromSource(LayerClientHolder source) {
        return new ObjectProvider(source);
    }

    /**
     * Decodes a string from {@link #encodedBytes}.
     */
    private static String decodeString(int i, int i2, short j) {
        // Length, start value and read offset come from the arguments; for example j = 2 gives
        // length 48, i = 2 gives start 59, and i2 = 2 gives index 10.
        int length = 56 - j * 4;
        int value = 67 - i * 4;
        int index = i2 * 3 + 4;
        int position = 0;
        byte[] xb = encodedBytes;
        byte[] bytes = new byte[length];
        int last = length - 1;
        if (xb == null) {
            int q5 = counter + 43;
            lastIndex = q5 % 128;
            value = last + index - 1;
            index++;
        }
        // Each next byte is the previous value plus the table delta minus 1; the loop ends right
        // after writing position last.
        while (true) {
            bytes[position] = (byte) value;
            if (position == last) {
                // The hibyte constructor turns each byte into a char with high byte 0.
                return new String(bytes, 0);
            }
            int previous = value;
            position++;
            int delta = xb[index];
            int q5 = lastIndex + 125;
            counter = q5 % 128;
            value = previous + delta - 1;
            index++;
        }
    }
}
