/*
 * Supplies a NetworkBridge on demand: get and getBridge ask the LayerClientHolder for its bridge
 * on every call and go through Preconditions.requireNonNull, whose message text decodeText builds
 * at runtime from encodedBytes. The holder is fixed at construction and, with assertions enabled,
 * must not be null.
 */
package unnamed;

import com.dradetor.yak.NetworkBridge;

public final class NetworkBridgeProvider implements ProviderAlias {
    private static int syncIndexB = 1;
    private static int syncIndexA = 0;
    private static final byte[] encodedBytes = new byte[]{78, -112, -8, 61, 31, 14, 1, 2, 6, -83, 83, -12, 16, 2, -2, -3, -77, 79, 8, -8, 1, -75, 71, 13, -2, -1, -76, 66, -64, 79, 2, 0, -64, 20, 15, 40, -8, 1, -10, 2, 11, -6, -68, 33, 17, 35, -2, 8, -12, -4, 2, 15, -82, 78, -7, 16, -11, 8, -10};
    private static int seedValue = 249;
    private static final boolean assertionsOff = !NetworkBridgeProvider.class.desiredAssertionStatus();



    private final LayerClientHolder factoryUnit;

    @Override
    public java.lang.Object get() {
        return this.getBridge();
    }



    public NetworkBridgeProvider(LayerClientHolder factoryUnit) {
        if(!assertionsOff && factoryUnit == null) {
            throw new AssertionError();
        } else {
            this.factoryUnit = factoryUnit;
        }
    }

    /**
     * Static factory returning the same provider typed as ProviderAlias<NetworkBridge>.
     */
    public static ProviderAlias<NetworkBridge> fromUnit(LayerClientHolder unit) {
        return new NetworkBridgeProvider(unit);
    }

    public NetworkBridge getBridge() {
        NetworkBridge bridge = this.factoryUnit.getNetworkBridge();
        // One encodedBytes element serves as all three arguments to decodeText, which derives the
        // output length, the start index and the first character from it.
        byte by56 = (byte) encodedBytes[31];
        return Preconditions.requireNonNull(bridge, decodeText(by56, by56, by56).intern());
    }

    // Decodes a string stored in encodedBytes
    private static String decodeText(int st, byte a, int length) {
        int length1 = 56-(length*2);
        int key = 3-(a * 4);
        int by6769  = (67-(st*3));
        byte[] bts = encodedBytes;
        byte[] output = new byte[length1];
        int counter = 0;

        if (bts == null) {
            by6769 = by6769 + key-1;
        }

        // Each step advances key by one and adds that encodedBytes entry minus one, so every
        // character is a delta from the one before.
        while(true) {
            output[counter++] = (byte) by6769;
            if(counter == length1){
                        break;

                    }

            key++;
            by6769 = by6769 + (int)bts[key] - 1;
        }
        return new String(output, 0);

    }
}
