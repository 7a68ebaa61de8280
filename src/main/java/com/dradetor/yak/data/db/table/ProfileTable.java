/*
 * Defines the schema of a profile table by adding nine columns when onCreateColumns runs: four
 * TEXT, one INTEGER and four BOOLEAN. idType reports TEXT for the id column. Each name is built by
 * this file's own decodeString from its private encodedBytes table, which adds each delta as is
 * instead of applying MyPeeksTable's minus-plus-one rule.
 */
package com.dradetor.yak.data.db.table;

public class ProfileTable extends Table {

    public static final String BIO = "bio";

    public static final String BIOSET = "bio_set";

    public static final String EXTERNALPROFILESET = "external_profiles_set";

    public static final String HANDLE = "handle";

    public static final String PHOTOSET = "photo_set";

    public static final String STATUS = "status";
    public static final String STATUS_UPDATED = "statusUpdated";

    public static final String VERIFIED_USER = "verifiedUser";

    public static final String YAKARMA = "yakarma";

    @Override
    protected void onCreateColumns() {
        addColumn(new Column(decodeString((byte) encodedBytes[36], (byte) encodedBytes[11], (byte) encodedBytes[71]), ColumnType.TEXT));

        byte lengthKey;
        // The negated entry 25 sets the length key, and with bits 0x13 forced on it also sets the
        // start character.
        addColumn(new Column(decodeString(lengthKey = (byte) -encodedBytes[25], (byte) (lengthKey | 0x13), (byte) 70), ColumnType.INTEGER));

        byte sharedLength;
        byte sharedStart;
        // One value serves as both length key and start character, and with bit 0x40 set it also
        // sets the offset where the deltas begin.
        addColumn(new Column(decodeString(sharedLength = (byte) (encodedBytes[12] - 1), sharedStart = (byte) sharedLength, (byte) (sharedStart | 0x40)), ColumnType.TEXT));

        byte otherLengthKey;
        addColumn(new Column(decodeString(otherLengthKey = (byte) -encodedBytes[25], (byte) (otherLengthKey - 4), (byte) encodedBytes[7]), ColumnType.BOOLEAN));

        addColumn(new Column(decodeString((byte) encodedBytes[11], (byte) encodedBytes[39], (byte) (encodedBytes[0] - 1)), ColumnType.BOOLEAN));

        // seed >>> 2 with seed at 202 gives 50, so index starts at 23 and the deltas are read from
        // encodedBytes[24]. Reassigning seed changes this name.
        addColumn(new Column(decodeString((byte) (encodedBytes[14] - 1), (byte) encodedBytes[36], (byte) (seed >>> 2)), ColumnType.BOOLEAN));

        addColumn(new Column(decodeString((byte) encodedBytes[36], (byte) encodedBytes[7], (byte) (encodedBytes[12] - 1)), ColumnType.TEXT));

        addColumn(new Column(decodeString((byte) encodedBytes[5], (byte) encodedBytes[7], (byte) 62), ColumnType.TEXT));

        addColumn(new Column(decodeString((byte) -encodedBytes[35], (byte) encodedBytes[41], (byte) encodedBytes[30]), ColumnType.BOOLEAN));
    }

    @Override
    protected ColumnType idType() {
        try{
            // The try/catch only rethrows, so this always returns TEXT.
            return ColumnType.TEXT;
        }catch (Exception ex){
            throw ex;
        }
    }

    // Rebuilds an encoded string: each character is the previous one plus the next table entry.
    private static String decodeString(byte disBManager, byte i,byte end) {
        try{
            byte[] values = encodedBytes;
            // The string is disBManager + 3 bytes long and starts at i + 98. index is incremented
            // before each store, so the deltas come from encodedBytes[74 - end] on. For example, a
            // start of 100 with entries 3 and -2 gives 100, 103 and 101. A negative length throws
            // NegativeArraySizeException.
            int length = disBManager+3;
            int y = 0;
            int x = i+98;
            int index = 73-end;
            byte[] stringArray = new byte[length];
            if (values == null) {
                callCounterB = (callCounterA + 29) % 128;
                x += length;
            }
            while (true) {
                index++;
                // The byte cast keeps only the low eight bits, so a running sum outside the byte
                // range wraps before it is stored.
                stringArray[y++] = (byte) x;
                if (y == length) {
                    break;
                }
                byte delta = values[index];
                callCounterA = (callCounterB + 57) % 128;
                x += delta;
            }
            // Each byte becomes a char from 0 to 255, and intern returns the pooled instance.
            return new String(stringArray, 0).intern();
        }catch (Exception ex){
            throw ex;
        }
    };

    private static int callCounterA = 0;
    private static int callCounterB = 1;
    /**
     * Read in onCreateColumns as seed >>> 2, so its value decides where one column name's deltas
     * start.
     */
    private static int seed = 202;
    /**
     * Indexed both as arguments in onCreateColumns and as deltas in decodeString, so one edit can
     * change several names.
     */
    private static final byte[] encodedBytes = {   26,-117,-42,39,-24,10,-10,17,-5,-12,7,6,1,-19,19,1,-2,-30,27,-12,-3,19,-15,-1,19,-4,-15,13,-4,-13,11,-13,17,2,-3,-9,3,3,-7,14,-20,20,-14,15,-7,13,-10,8,-7,-8,7,5,-5,-16,20,-14,15,7,6,-16,20,-14,15,-17,13,-9,-3,3,-4,-1,-15,30,-14,13,1,-19,19,1,-2 };
}
