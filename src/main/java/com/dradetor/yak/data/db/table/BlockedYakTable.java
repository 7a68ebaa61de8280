/*
 * Defines the column list of a table by overriding onCreateColumns, which registers a fixed
 * sequence of columns with the Table base class through addColumn. Each column name is built at
 * runtime by decryptString, which walks the static encodedBytes array, and each is paired with a
 * ColumnType (TEXT, BOOLEAN, INTEGER or DATETIME) and no attributes. Several call arguments are
 * themselves entries of encodedBytes or are derived from tableSeed, so the names depend on both.
 */
package com.dradetor.yak.data.db.table;

public class BlockedYakTable extends Table {
    /**
     * Serves two roles: decryptString reads runs of it as deltas, and onCreateColumns picks single
     * entries of it as seed, offset and size arguments, so editing any entry can change several
     * column names at once.
     */
    private static final byte[] encodedBytes = {53, -55, -25, -113, 12, -46, 46, 0, 2, -6, 11, 8, -22, 12, 2, -4, 15, -39, 29, -9, 21, -9, 13, 3, -15, 3, -9, 6, -6, -19, 33, 6, 3, -13, 1, -22, 12, -32, 29, 7, -7, -9, 14, 1, 8, -13, 11, 8, -1, 4, -4, 1, 9, -6, -9, 5, 15, -33, 25, -33, 46, 0, 2, -6, 11, 8, 1, 3, 9, -1, 15, -15, 15, 9, -46, 29, -1, 7, -1, -22, 36, -6, 2, -10, 19, 9, 3, -3, 3, -19, 27, 7, -1, 7, -1, -20, 31, -4, -1, 7, -1, -21, 22, 15, -6, -9, 14, -11, 10, 5, -21, 31, -4, 5, 1, -5, 4, 13, 3, -15, 3, -9, 9, 10, -45, 27, 15, -8, 10, -5, 9, -6, -9, 5, 15, -33, 25, -24, 31, 4, -4, 16, -11, 23, -11, 0, -4, 21, -9, 8, 1, -23, 31, -4, -1, 7, -1, -25, 36, -1, 9, -11, -3, 3, 15, -22, 12, 2, -4, 15, -40, 27, 15, -8, 10, -5, 1, 6, 3, -13, 15, -39, 29, -1, 7, -1, -21, 23, 13, -6, -5, 14, 0, 2, -6, 11, 8, -41, 29, 14, 0, 2, -6, 11, 8};
    /**
     * Not final: the calls building names at offsets 47-3=44, 47<<1=94, 47+1=48 and 47&243=35
     * derive from it, so changing it before onCreateColumns runs changes those names.
     */
    private static int tableSeed = 47;

    @Override
    protected void onCreateColumns() {
        byte b;
        // Assigning the entry to a local inside the argument list lets the same byte serve as the
        // seed and as the base of the OR that yields the offset.
        addColumn(new Column(decryptString(b = encodedBytes[7], (short) (b | 195), (byte) encodedBytes[52]), ColumnType.TEXT));
        byte b2;
        addColumn(new Column(decryptString(b2 = encodedBytes[7], (short) (b2 | 187), (byte) encodedBytes[39]), ColumnType.TEXT));
        byte b3;
        addColumn(new Column(decryptString(b3 = encodedBytes[7], (short) (b3 | 38), (byte) encodedBytes[52]), ColumnType.TEXT));
        byte b4;
        addColumn(new Column(decryptString(b4 = encodedBytes[34], (short) (b4 | 62), (byte) encodedBytes[27]), ColumnType.TEXT));
        addColumn(new Column(decryptString(encodedBytes[55], (short) 82, (byte) encodedBytes[52]), ColumnType.BOOLEAN));
        addColumn(new Column(decryptString(encodedBytes[27], (short) encodedBytes[7], (byte) encodedBytes[39]), ColumnType.BOOLEAN));
        addColumn(new Column(decryptString(encodedBytes[52], (short) encodedBytes[16], (byte) encodedBytes[11]), ColumnType.TEXT));
        addColumn(new Column(decryptString(encodedBytes[52], (short) (tableSeed - 3), (byte) encodedBytes[10]), ColumnType.INTEGER));
        addColumn(new Column(decryptString(encodedBytes[52], (short) 150, (byte) encodedBytes[49]), ColumnType.TEXT));
        addColumn(new Column(decryptString(encodedBytes[52], (short) 72, (byte) encodedBytes[55]), ColumnType.TEXT));
        addColumn(new Column(decryptString(encodedBytes[52], (short) 179, (byte) encodedBytes[39]), ColumnType.TEXT));
        addColumn(new Column(decryptString(encodedBytes[52], (short) (tableSeed << 1), (byte) encodedBytes[7]), ColumnType.TEXT));
        addColumn(new Column(decryptString(encodedBytes[52], (short) 88, (byte) encodedBytes[52]), ColumnType.TEXT));
        byte b5;
        addColumn(new Column(decryptString(b5 = encodedBytes[52], (short) (b5 | 100), (byte) encodedBytes[39]), ColumnType.TEXT));
        addColumn(new Column(decryptString(encodedBytes[10], (short) (tableSeed + 1), (byte) encodedBytes[7]), ColumnType.INTEGER));
        addColumn(new Column(decryptString(encodedBytes[10], (short) 126, (byte) encodedBytes[23]), ColumnType.INTEGER));
        addColumn(new Column(decryptString(encodedBytes[22], (short) 172, (byte) encodedBytes[11]), ColumnType.TEXT));
        byte b6;
        addColumn(new Column(decryptString(b6 = encodedBytes[141], (short) (b6 | 101), (byte) encodedBytes[27]), ColumnType.BOOLEAN));
        // The byte cast wraps the sum back into byte range before it widens to short.
        addColumn(new Column(decryptString((byte) (encodedBytes[141] + 1), (short) encodedBytes[102], (byte) encodedBytes[27]), ColumnType.DATETIME));
        addColumn(new Column(decryptString((byte) (encodedBytes[141] + 1), (short) (tableSeed & 243), (byte) encodedBytes[4]), ColumnType.INTEGER));
        addColumn(new Column(decryptString(encodedBytes[102], (short) encodedBytes[96], (byte) encodedBytes[10]), ColumnType.TEXT));
        addColumn(new Column(decryptString(encodedBytes[102], (short) 161, (byte) encodedBytes[49]), ColumnType.TEXT));
        addColumn(new Column(decryptString(encodedBytes[10], (short) 138, (byte) encodedBytes[23]), ColumnType.TEXT));
        short s;
        // The same entry is passed as the offset and, narrowed back to byte, as the size argument.
        addColumn(new Column(decryptString(encodedBytes[102], (short) (s = encodedBytes[11]), (byte) s), ColumnType.TEXT));
    }

    // Decodes a string from the encoded table; each next char is the previous one plus a table delta minus 2.
    private static String decryptString(short seed, int offset, byte sizeOffset) {
        // Reading starts at offset+4; the call with offset 44, for example, takes its first delta
        // from index 48.
        int value = seed + 99;
        int outIndex = -1;
        byte[] bytes = encodedBytes;
        // sizeOffset must be at most 15: 16 gives a zero-length array that fails on the first
        // store, and more throws NegativeArraySizeException; indexes up to offset+length+2 must
        // also lie inside encodedBytes.
        int length = 16 - sizeOffset;
        int readIndex = offset + 4;
        byte[] tempBytes = new byte[length];
        int lastIndex = length - 1;
        if (bytes == null) {
            value = lastIndex + readIndex - 2;
            readIndex++;
        }
        while (true) {
            outIndex++;
            // The cast keeps only the low 8 bits of the running value.
            tempBytes[outIndex] = (byte) value;
            if (outIndex == lastIndex) {
                // The high-byte String constructor with 0 maps each byte to a char below 256, so
                // negative bytes become chars 128 to 255; interning returns one shared instance
                // per distinct name.
                return new String(tempBytes, 0).intern();
            }
            value = value + bytes[readIndex] - 2;
            readIndex++;
        }
    }
}
