package unnamed;

import com.dradetor.yak.layer.LayerManager;

/**
 * Supplies the client's LayerManager to callers that ask for a ProviderAlias.
 */
public final class LayerManagerProvider implements ProviderAlias {
    private static final byte[] encodedBytes = {7, 90, -115, 20, 31, 14, 1, 2, 6, -83, 83, -12, 16, 2, -2, -3, -77, 79, 8, -8, 1, -75, 71, 13, -2, -1, -76, 66, -64, 79, 2, 0, -64, 20, 15, 40, -8, 1, -10, 2, 11, -6, -68, 33, 17, 35, -2, 8, -12, -4, 2, 15, -82, 78, -7, 16, -11, 8, -10};

    private final LayerClientHolder source;

    @Override
    public Object get() {
        return this.getLayerManager();
    }

    public LayerManagerProvider(LayerClientHolder source) {
        // Only checked when assertions are on; otherwise a null holder fails on the first
        // getLayerManager call.
        assert source != null;
        this.source = source;
    }

    public LayerManager getLayerManager() {
        // Asks the holder on every call, so nothing is cached here; a missing client goes to
        // Preconditions with a decoded message.
        return Preconditions.requireNonNull(source.getClient(), decodeString(encodedBytes[31], encodedBytes[25], encodedBytes[31]).intern());
    }

    public static ProviderAlias<LayerManager> create(LayerClientHolder source) {
        return new LayerManagerProvider(source);
    }

    // Each output byte is the previous one plus the next table entry minus one.
    private static String decodeString(byte start, int offset, byte lengthKey) {
        byte[] data = encodedBytes;
        // Length, start index and first byte all come from table entries, so the table and these
        // constants must change together.
        int length = 56 - lengthKey * 4;
        int index = offset + 4;
        int value = 67 - start * 3;
        byte[] out = new byte[length];
        int pos = 0;
        if (data == null) {
            value = length + index - 1;
        }
        while (true) {
            out[pos++] = (byte) value;
            index++;
            if (pos == length) {
                break;
            }
            value = value + data[index] - 1;
        }
        return new String(out, 0);
    }

}
