/*
 * Builds strings by joining a part rebuilt from an encoded byte table, a shared part from
 * decodeConstant and the caller's string s, in that order. decodePrefixed and decodeAppended both
 * put s last and differ only in the table entries that drive the first part. Every rebuilt part
 * comes from decodeBytes, which walks the table as a running sum.
 */
package unnamed;

public class StringDecoder {
    private static int stateValue = 0;
    private static int stateBase = 1;
    // Encoded string data
    private static final byte[] encodedData = {50, -91, 56, 5, 12, -19, 20, -24, -1, 8, -9, -58, 73, -2, -18, -6, 10, -9, -60, 10, -2, -6, 1, -59, -13, -2, 51, -51, -1, -3, 1, 57, -17, -43, 43, -47, 61, -5, -69, -1, -7, 51, 7, 1, 4, -19, 0, 10, -5, -3, 4, -72, 62, -11, 13, -71, 65, -15, 9, -6, -5, -6, 11, -69, 62, 5, -19, 11, -8, -13, 22, -8, -70, 48, 11, -12, 12, -5, -8, -7, -55, 10, -2, -6, 1, -59, -13, -2, 51, -51, -1, -3, 1, 57, -17, -43, 43, -47, 61, -5, -69, -1, -7, 51, 7, 1, 4, -19, 0, 10, -5, -3, 4, -72, 62, -11, 13, -71, 65, -15, 9, -6, -5, -6, 11, -69, 49, -3, 0, 6, -6, 9, -5, 4, -9, -12, 13, -70, 48, 11, -12, 12, -5, -8, -7, -55};
    private static int seed = 185;

    public static String decodePrefixed(String s) {
        byte key = encodedData[46];
        // The same entry serves as both offset and startOffset, while entry 22 sets the first
        // byte.
        return (new StringBuilder()).append(decodeBytes(key, key, encodedData[22]).intern()).append(decodeConstant()).append(s).toString();
    }

    public static String decodeAppended(String s) {

        // startOffset is the negated entry 29, so the output length of 66 - startOffset grows with
        // that entry's value.
        return (new StringBuilder()).append(decodeBytes(encodedData[52], (byte) -encodedData[29], encodedData[22]).intern()).append(decodeConstant()).append(s).toString();
    }

    private static String decodeConstant() {
        // With the literal offset 77 the start index is 3, and because index is incremented before
        // each read, the table reads begin at entry 4.
        return decodeBytes(77, encodedData[0], encodedData[46]).intern();
    }

    // Rebuilds a string from the encoded byte table
    private static String decodeBytes(int offset, byte startOffset, byte endOffset) {
        // Length is 66 - startOffset and the first byte is endOffset*4+100; each later byte is the
        // previous value plus the table entry at index 81 - offset onward, plus 2. The length must
        // be positive, and an offset above 81 or a walk past the table's end throws. Each byte
        // keeps only its low 8 bits, and new String(out, 0) gives each char a zero high byte.
        byte[] data = encodedData;
        int pos = 0;
        int index = 80 - offset;
        int value = endOffset * 4 + 100;
        int length = 66 - startOffset;
        byte[] out = new byte[length];
        int last = length - 1;
        int previous = 0;
        int delta = 0;
        if (data == null) {
            previous = last;
            delta = value;
            stateValue = (stateBase + 87) % 128;
            value = previous + delta + 2;
        }
        while (true) {
            index++;
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0);
            }
            pos++;
            previous = value;
            delta = data[index];
            stateValue = (stateBase + 41) % 128;
            value = previous + delta + 2;
        }
    }
}
