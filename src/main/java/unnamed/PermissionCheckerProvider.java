package unnamed;

public final class PermissionCheckerProvider implements ProviderAlias {
    private static int counter;


    private static final byte[] encodedBytes = {
            53, -55, -25, -113, 31, 14, 1, 2, 6, -83,
            83, -12, 16, 2, -2, -3, -77, 79, 8, -8,
            1, -75, 71, 13, -2, -1, -76, 66, -64, 79,
            2, 0, -64, 20, 15, 40, -8, 1, -10, 2,
            11, -6, -68, 33, 17, 35, -2, 8, -12, -4,
            2, 15, -82, 78, -7, 16, -11, 8, -10
    };

    private static int seed = 107;

    private static int lastIndex;
    private static boolean assertionsOff;

    static {
        boolean value;
        // assertionsOff is true when assertions are disabled; in that case the constructor accepts
        // a null source.
        if (!PermissionCheckerProvider.class.desiredAssertionStatus()) {
            value = true;
            int i = counter + 115;
            lastIndex = i % 128;
        } else {
            value = false;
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
        // Exceptions are rethrown unchanged, so get behaves exactly like a direct buildValue call.
        try {
            return buildValue();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * @param source the instance of {@link LayerClientHolder} used
     *               with the provider.
     */
    public PermissionCheckerProvider(LayerClientHolder source) {
        if (!assertionsOff && source == null) {
            throw new AssertionError();
        }
        this.source = source;
    }

    /**
     * Takes the {@link PermissionChecker} from the holder; it must not be null.
     */
    public PermissionChecker buildValue() {
        PermissionChecker rez = source.getPermissionChecker();
        // The arguments come from fixed table slots, so the requireNonNull message is always the
        // same text.
        byte b = (byte) encodedBytes[31];
        return Preconditions.requireNonNull(rez, decodeString(b, (byte) b, (byte) encodedBytes[25]).intern());
    }

    /**
     * Creates and returns a provider for this type.
     *
     * @param source the instance of {@link LayerClientHolder} used
     *               with the provider.
     * @return the created provider.
     */
    public static ProviderAlias<PermissionChecker> createFromSource(LayerClientHolder source) {
        return new PermissionCheckerProvider(source);
    }

    /**
     * Decodes a string from {@link #encodedBytes}.
     */
    private static String decodeString(byte b1, int b2, int b3) {
        int lastZeroI = 0;
        // For example b1 = 1, b2 = 1 and b3 = 1 give length 60 and first value 69, with deltas
        // read from index 6 onward.
        int j = b3 + 4;
        int i = b2 * 2 + 67;
        int l = b1 * 4 + 56;
        byte[] data = encodedBytes;
        byte[] res = new byte[l];
        int ppp = l - 1;
        if (data == null) i = j + ppp - 1;
        while (true) {
            j++;
            res[lastZeroI] = (byte) i;
            // The post-increment compares the old index, so the last slot ppp is written before
            // the loop breaks.
            if (lastZeroI++ == ppp) break;
            // Each following byte is the previous one plus the next table delta minus 1.
            i = i + data[j] - 1;
        }
        return new String(res, 0);
    }
}
