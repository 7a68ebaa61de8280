/*
 * Defines a table whose six columns, four text and two integer, get names computed when the class
 * loads, with a text-typed id column. onCreateColumns passes the columns to the base Table in a
 * fixed order, and every column name comes from decodeString reading encryptedBytes.
 */
package com.dradetor.yak.data.db.table;

public class SocialLinkTable extends Table {
    public static final String PERSONA_ID = "personaId";
    public static final String NETWORK = "network";
    public static final String DRAWABLE = "drawable";
    public static final String URL = "url";
    public static final String KEY = "key";
    public static final String NAME = "name";

    @Override
    protected void onCreateColumns() {
        // The column order set here is the order the base class receives them; the third and fifth
        // columns are integers and the rest are text.
        addColumn(new Column(decodeString((byte) -encryptedBytes[11], (byte) (encryptedBytes[10] - 1), (byte) encryptedBytes[27]), ColumnType.TEXT));
        addColumn(new Column(decodeString((byte) encryptedBytes[27], (byte) encryptedBytes[16], (byte) encryptedBytes[4]), ColumnType.TEXT));
        addColumn(new Column(decodeString((byte) (encryptedBytes[16] - 1), (byte) encryptedBytes[19], (byte) encryptedBytes[10]), ColumnType.INTEGER));
        addColumn(new Column(decodeString((byte) (decodeKey & 0x14), (byte) (encryptedBytes[28] - 1), (byte) encryptedBytes[10]), ColumnType.TEXT));
        addColumn(new Column(decodeString((byte) encryptedBytes[10], (byte) encryptedBytes[27], (byte) (encryptedBytes[13] - 1)), ColumnType.INTEGER));
        byte size;
        // size is assigned inline and passed again as the third argument, so the same table entry
        // sets both this name's length and its starting value.
        addColumn(new Column(decodeString((byte) encryptedBytes[21], size = (byte) encryptedBytes[16], (byte) size), ColumnType.TEXT));
    }

    @Override
    protected ColumnType idType() {
        return ColumnType.TEXT;
    }

    private static int stringStateA = 0;
    private static int stringStateB = 1;
    private static final byte[] encryptedBytes = {114, -62, -60, -98, 10, -14, -2, 9, -2, 8, 7, -19, -13, 18, -21, 23, 0, -9, 8, 4, 7, 14, -11,
            9, 12, -12, 0, 5, 2, 14, 25, -26};
    private static int decodeKey = 120;

    // Decodes an obfuscated string from encryptedBytes.
    private static String decodeString(int id, byte size, int seed) {
        // The output has size + 3 bytes. The first byte is 117 - seed, and each later byte is the
        // previous byte minus the next table entry plus 1, reading from index id + 5 onward. For
        // size 2 it writes five bytes and reads four entries, id + 5 through id + 8.
        byte[] encBytesCopy = encryptedBytes;
        byte[] decoded = new byte[size + 3];
        int decodedPos = 0;

        int valueDecode = 117 - seed;
        int ptr = id + 4;

        while (true) {
            ptr++;
            decoded[decodedPos] = (byte) valueDecode;
            if (decodedPos++ == decoded.length - 1) {
                break;
            }
            int encByte = encBytesCopy[ptr];
            stringStateB = (stringStateA + 113) % 128;
            valueDecode = valueDecode - encByte + 1;
            stringStateA = (stringStateB + 73) % 128;
        }

        // A zero high byte maps each byte straight to one char, and interning returns one shared
        // String for equal names.
        return new String(decoded, 0).intern();
    }
}
