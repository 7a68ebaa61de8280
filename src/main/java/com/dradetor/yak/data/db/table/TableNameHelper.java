/*
 * Maps the simple class names of six table classes to database table names. A static initializer
 * computes each name once with decodeTableName, reading from encryptedBytes. The map is wrapped as
 * unmodifiable before it is published, and getTableName looks a class up in it by simple name.
 */
package com.dradetor.yak.data.db.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TableNameHelper {

    private static int stringStateA = 0;
    private static int stringStateB = 1;
    private static final byte[] encryptedBytes = {89, -97, -21, 25, 41, 2, -13, 7, -7, -2, -12, 7, 9, -24, 12, 0, 9, -8, 40, 7, -14,
            8, -4, -2, -2, -9, 8, 5, -33, 12, 0, 9, -8, 27, -13, 5, -9, 10, -33, 28, 4, -4, -24, 12, 0, 9, -8, 16, 0,
            10, -16, -26, 28, 9, 0, -16, -2, -14, 13, -4, 16, -11, 10, -16, -18, 12, 0, 9, -8, 33, -4, -10, 2, 2, -8,
            -18, 12, 0, 9, -8, 43, -42, 20, -1, 5, 7, -32, 12, 0, 9, -8};
    private static int decodeKey = 88;

    public static final Map<String, String> TABLE_NAMES;

    static {
        Map<String, String> map = new HashMap<String, String>();
        // The byte arguments widen with their sign kept into the short and int parameters; here
        // seed 76 makes reading start at index 4.
        map.put(BlockedYakTable.class.getSimpleName(), decodeTableName((byte) encryptedBytes[15], (byte) ((byte) encryptedBytes[15] + 3), (short) 76));
        map.put(EnvironmentTable.class.getSimpleName(), decodeTableName((byte) (encryptedBytes[40] - 1), (byte) encryptedBytes[40], (byte) ((byte) encryptedBytes[40] | 0x3a)));
        map.put(MyPeeksTable.class.getSimpleName(), decodeTableName((byte) -encryptedBytes[61], (byte) encryptedBytes[15], (byte) encryptedBytes[15]));
        map.put(WhiteListedWebsiteTable.class.getSimpleName(), decodeTableName((byte) -encryptedBytes[2], (byte) -encryptedBytes[61], (byte) encryptedBytes[69]));
        map.put(ProfileTable.class.getSimpleName(), decodeTableName((byte) -encryptedBytes[20], (byte) encryptedBytes[15], (byte) -encryptedBytes[61]));
        map.put(SocialLinkTable.class.getSimpleName(), decodeTableName((byte) (encryptedBytes[47] + 1), (byte) (encryptedBytes[40] - 1), (byte) ((byte) (encryptedBytes[40] - 1) | 0x2c)));
        // Wrapping stops callers from changing the shared TABLE_NAMES after the initializer
        // finishes.
        TABLE_NAMES = Collections.unmodifiableMap(map);
    }

    /**
     * Keys are simple names, so classes with the same simple name in different packages share one
     * entry, and any class not put above yields null.
     */
    public static String getTableName(Class clz) {
        String name = clz.getSimpleName();

        if (TABLE_NAMES.containsKey(name)) {
            return TABLE_NAMES.get(name);
        } else {
            return null;
        }
    }

    // Decodes an obfuscated table name from encryptedBytes.
    private static String decodeTableName(short id, int size, short seed) {
        byte[] encBytesCopy = encryptedBytes;
        // The output has size + 12 bytes. The first byte is id + 66, and each later byte is the
        // previous byte plus the next table entry plus 1, reading in order from index 80 - seed;
        // size 1 gives 13 bytes from 12 entries. A read past the end of the array would throw
        // during static initialization.
        byte[] decoded = new byte[size + 12];
        int decodedPos = 0;

        int valueDecode = id + 66;
        int ptr = 80 - seed;

        while (true) {
            decoded[decodedPos++] = (byte) valueDecode;
            if (decodedPos == decoded.length) {
                return new String(decoded, 0).intern();
            }
            int encByte = encBytesCopy[ptr];
            stringStateB = (stringStateA + 99) % 128;
            ptr++;
            valueDecode = valueDecode + encByte + 1;
        }
    }
}
