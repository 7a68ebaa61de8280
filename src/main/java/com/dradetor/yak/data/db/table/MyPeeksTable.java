/*
 * Defines the schema of a table of peeks by adding fourteen columns when onCreateColumns runs:
 * four TEXT, nine BOOLEAN and one INTEGER, in the order of the addColumn calls. Each column name
 * is built at runtime by decodeString from positions in the private encodedBytes table, not taken
 * from the public COLUMN_ constants.
 */
package com.dradetor.yak.data.db.table;

public class MyPeeksTable extends Table {

    public static final String COLUMN_CAN_REPLY = "canReply";

    public static final String COLUMN_CAN_REPORT = "canReport";

    public static final String COLUMN_CAN_SUBMIT = "canSubmit";

    public static final String COLUMN_CAN_VOTE = "canVote";

    public static final String COLUMN_IS_CURRENT_DEBUG_PEEK = "isCurrentDebugPeek";

    public static final String COLUMN_IS_CUSTOM = "isCustom";

    public static final String COLUMN_IS_FICTIONAL = "isFictional";

    public static final String COLUMN_LATITUDE = "latitude";

    public static final String COLUMN_LINKS_ENABLED = "linksEnabled";

    public static final String COLUMN_LONGITUDE = "longitude";

    public static final String COLUMN_MAX_NUMBER_UPVOTES = "maxNumberUpVotes";

    public static final String COLUMN_NAME = "name";

    public static final String COLUMN_PEEK_ID = "peekId";

    public static final String COLUMN_PHOTOS_ENABLED = "photosEnabled";

    @Override
    protected void onCreateColumns() {
        addColumn(new Column(decodeString((byte) encodedBytes[23], (byte) -encodedBytes[123], (byte) encodedBytes[19]), ColumnType.TEXT));

        addColumn(new Column(decodeString((byte) encodedBytes[16], 105, (byte) encodedBytes[33]), ColumnType.TEXT));

        addColumn(new Column(decodeString((byte) encodedBytes[57], (byte) encodedBytes[33], (byte) -encodedBytes[8]), ColumnType.TEXT));

        addColumn(new Column(decodeString((byte) encodedBytes[57], (byte) -encodedBytes[98], (byte) encodedBytes[26]), ColumnType.TEXT));

        byte leadByte;
        // leadByte is reused, so the second argument is the same entry with bits 0x38 forced on,
        // and both arguments move together if encodedBytes[71] changes.
        addColumn(new Column(decodeString(leadByte = (byte) encodedBytes[71], (byte) (leadByte | 0x38), (byte) encodedBytes[71]), ColumnType.BOOLEAN));

        addColumn(new Column(decodeString((byte) encodedBytes[95], 115, (byte) encodedBytes[26]), ColumnType.BOOLEAN));

        addColumn(new Column(decodeString((byte) encodedBytes[95], (byte) encodedBytes[69], (byte) -encodedBytes[111]), ColumnType.BOOLEAN));

        addColumn(new Column(decodeString((byte) encodedBytes[95], (byte) encodedBytes[18], (byte) -encodedBytes[8]), ColumnType.BOOLEAN));

        addColumn(new Column(decodeString((byte) encodedBytes[95], (byte) encodedBytes[29], (byte) encodedBytes[26]), ColumnType.BOOLEAN));

        byte otherLeadByte;
        addColumn(new Column(decodeString(otherLeadByte = (byte) encodedBytes[23], (byte) (otherLeadByte | 0x15), (byte) encodedBytes[9]), ColumnType.BOOLEAN));

        addColumn(new Column(decodeString((byte) encodedBytes[57], (byte) encodedBytes[0], (byte) encodedBytes[29]), ColumnType.BOOLEAN));

        addColumn(new Column(decodeString((byte) encodedBytes[71], 108, (byte) -encodedBytes[8]), ColumnType.BOOLEAN));

        addColumn(new Column(decodeString((byte) encodedBytes[71], 73, (byte) encodedBytes[23]), ColumnType.BOOLEAN));

        addColumn(new Column(decodeString((byte) encodedBytes[3], 90, (byte) encodedBytes[16]), ColumnType.INTEGER));

    }

    // Rebuilds an encoded string: each character is the previous one minus the next table entry plus one.
    private static String decodeString(int j, int i, int locationUpdateRequestListener) {
        try{
            // The first character is 112 - j and the length is 18 - locationUpdateRequestListener.
            // disBManager is incremented before each read, so the deltas come from encodedBytes[i
            // + 5] onward. For example, a start of 100 followed by entries 3 and -2 gives 100, 98
            // and 101.
            int disBManager = i + 4;
            byte[] values = encodedBytes;
            int y = 0;
            int x =  112-j ;
            // A length key of 18 gives an empty array, and the store at stringArray[0] then
            // throws. A key above 18 throws NegativeArraySizeException.
            byte[] stringArray = new byte[18 - locationUpdateRequestListener];
            int lastIndex = stringArray.length - 1;

            if (values == null) {
                x = x - disBManager + 1;
                callCounterB = (callCounterA + 41) % 128;
            }

            while (true) {
                stringArray[y] = (byte) x;
                disBManager++;
                if (y == lastIndex) {
                    break;
                }
                y++;
                // A read past the end of encodedBytes throws ArrayIndexOutOfBoundsException, and
                // the catch rethrows it unchanged.
                x = x - values[disBManager] + 1;
                callCounterB = (callCounterA + 41) % 128;
            }
            // String(byte[], int) with high byte 0 maps each byte to a char from 0 to 255, so
            // negative bytes become 128 to 255. intern returns the pooled instance.
            return new String(stringArray, 0).intern();
        }catch (Exception ex){
            throw ex;
        }
    };

    private static int callCounterA = 0;
    private static int callCounterB = 1;
    private static int seed = 37;
    /**
     * Entries are read both as arguments in onCreateColumns and as step deltas in decodeString.
     * Each name reads a contiguous run, so one edit can change several column names.
     */
    private static final byte[] encodedBytes = {   52,62,67,3,
        3,-12,29,-18,-10,5,-12,3,-12,29,-18,-10,2,-2,-1,12,-18,12,-10,0,18,0,9,-6,-4,6,-3,47,-40,14,0,-9,8,2,12,1,-5,35,-26,-2,2,8,-1,-10,0,18,0,3,-12,25,-24,-4,16,4,-4,4,-7,47,-40,14,0,-9,8,2,-9,46,-34,7,-16,12,-5,2,14,-10,-9,49,-49,4,1,14,-8,-5,49,-32,4,-18,15,24,-20,1,-5,13,-22,43,-38,9,12,-2,-12,30,-26,27,-24,-4,16,-13,14,-11,9,-9,49,-49,3,0,6,3,3,-12,28,-33,20,-10,5,-10 };

}
