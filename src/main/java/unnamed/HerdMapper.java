/*
 * Converts a Herd model to and from three forms: ContentValues for writing a database row, a
 * Cursor row read through CursorReader, and a JSONObject. None of the column or JSON key names
 * appear as literals; each is rebuilt at call time by decode from the shared static byte table and
 * keyMask. The same argument triple yields the same name, so a field written in toContentValues is
 * read back in fromCursor under that name. Changing any index or constant in one method without
 * the matching call elsewhere splits a field across two names.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.dradetor.yak.data.models.Herd;

import org.json.JSONObject;

public class HerdMapper {
    /**
     * Shared by every decode call and never written after the static block. Each name is built
     * from a run of consecutive entries, and single entries also serve as the length, offset and
     * seed arguments.
     */
    private static final byte[] encodedBytes;
    /**
     * Only read, always through masks or sums that turn it into decode arguments. For example, 119
     * & 0x1f is 23, 119 & 0x1b is 19 and 119 + 5 is 124.
     */
    private static int keyMask;

    static {
        encodedBytes = new byte[]{30, -29, 96, -37, 3, -12, 29, -18, -10, 5, -12, 3, -12, 29, -18, -10, 2, -2, -1, 12, -18, 12, -10, 0, 18, 0, 0, -13, 17, -14, 10, -6, -3, 12, -5, 2, 9, -6, -4, 6, -3, 47, -40, 14, 0, -9, 8, 2, 12, 1, -5, 35, -26, 12, -10, 9, 8, -2, 2, 8, -1, -10, 0, 18, 0, 3, -12, 25, -24, -4, 16, 4, -4, 4, -7, 47, -40, 14, 0, -9, 8, 2, 10, -17, -9, 46, -34, 7, -16, 12, -5, 2, 14, -10, -9, 49, -49, 4, 1, 14, -8, -5, 49, -32, 4, -18, 15, 24, -20, 1, -5, 13, -22, 43, -38, 9, 12, -2, -12, 36, -22, 18, -26, 27, -24, -4, 16, -13, 12, 1, -5, 35, 6, 13, -22, 43, -38, 9, 12, -2, -12, 30, -26, 27, -24, -4, 16, -13, 4, -12, 15, 28, 6, 14, -11, 9, -9, 49, -49, 3, 0, 6, 3, 14, -9, 11, -10, 16, 2, -2, 13, 3, -18, 12, -5, 2, -9, 6, 3, 15, -12, -1, 4, 3, -2, -3, 3, -12, 28, -33, 20, -10, 5, -10};
        keyMask = 119;
    }

    /**
     * Each put stores one Herd field under its decoded column name, and a later put with an equal
     * name would replace the earlier value. The method returns a new ContentValues each call.
     */
    public ContentValues toContentValues(Herd herd) {
        ContentValues values = new ContentValues();
        if (values.containsKey(decode((byte) encodedBytes[23], (short) (encodedBytes[23] | 0xac), (byte) (keyMask & 0x1f)))) {
            values.put(decode((byte) encodedBytes[23], (short) (encodedBytes[23] | 0xac), (byte) (keyMask & 0x1f)), herd.getHerdId());
        }
        values.put(decode((byte) encodedBytes[4], (short) (encodedBytes[113] + 1), (byte) encodedBytes[39]), herd.getHerdId());
        values.put(decode((byte) encodedBytes[49], (short) (encodedBytes[49] | 0x94), (byte) encodedBytes[46]), herd.getName());
        values.put(decode((byte) encodedBytes[9], (short) encodedBytes[106], (byte) encodedBytes[30]), herd.getLatitude());
        values.put(decode((byte) encodedBytes[39], (short) (keyMask & 0xbd), (byte) encodedBytes[30]), herd.getLongitude());
        // Flags are boxed with Boolean.valueOf so that put stores them as Boolean values, not
        // ints.
        values.put(decode((byte) encodedBytes[39], (short) (encodedBytes[39] | 0xb0), (byte) (keyMask & 0x1b)), Boolean.valueOf(herd.isJoined()));
        values.put(decode((byte) encodedBytes[46], (short) (keyMask & 0x1d8), (byte) encodedBytes[111]), Boolean.valueOf(herd.isMuted()));
        values.put(decode((byte) encodedBytes[30], (short) -encodedBytes[103], (byte) encodedBytes[39]), Boolean.valueOf(herd.isPrivate()));
        values.put(decode((byte) encodedBytes[71], (short) (encodedBytes[71] | 0x39), (byte) (keyMask & 0x1b)), Boolean.valueOf(herd.isVerified()));
        values.put(decode((byte) encodedBytes[9], (short) encodedBytes[23], (byte) (encodedBytes[23] | 0x13)), Boolean.valueOf(herd.isFeatured()));
        values.put(decode((byte) encodedBytes[39], (short) encodedBytes[87], (byte) (keyMask & 0x1b)), Boolean.valueOf(herd.isHidden()));
        values.put(decode((byte) encodedBytes[36], (short) (keyMask & 0x1cb), (byte) encodedBytes[30]), Boolean.valueOf(herd.isModerator()));
        // Stores the result of a comparison rather than the status text: true only when
        // getStatus() equals the second decoded string. getStatus() must not be null here.
        values.put(decode((byte) encodedBytes[9], (short) 152, (byte) encodedBytes[111]), Boolean.valueOf(herd.getStatus().equals(decode((byte) encodedBytes[49], (short) 174, (byte) encodedBytes[49]))));
        values.put(decode((byte) encodedBytes[106], (short) 90, (byte) encodedBytes[111]), Boolean.valueOf(herd.isNotificationsEnabled()));
        values.put(decode((byte) encodedBytes[111], (short) 129, (byte) encodedBytes[36]), Integer.valueOf(herd.getMemberCount()));
        return values;
    }

    /**
     * Reads each field by the same decoded name that toContentValues writes, with the rowId read
     * under the name used for the conditional put. A new CursorReader wraps the cursor for each
     * call, so the cursor must already sit on the wanted row.
     */
    public Herd fromCursor(Cursor cursor) {
        Herd herd = new Herd();
        CursorReader reader = new CursorReader(cursor);
        herd.setRowId(Integer.valueOf(reader.getInt(decode((byte) encodedBytes[23], (short) (encodedBytes[23] | 0xac), (byte) (keyMask & 0x1f)))));
        herd.setHerdId(reader.getString(decode((byte) encodedBytes[4], (short) (encodedBytes[113] + 1), (byte) encodedBytes[39])));
        herd.setName(reader.getString(decode((byte) encodedBytes[49], (short) (encodedBytes[49] | 0x94), (byte) encodedBytes[46])));
        herd.setLatitude(reader.getString(decode((byte) encodedBytes[9], (short) encodedBytes[106], (byte) encodedBytes[30])));
        herd.setLongitude(reader.getString(decode((byte) encodedBytes[39], (short) (keyMask & 0xbd), (byte) encodedBytes[30])));
        herd.setJoined(reader.getBoolean(decode((byte) encodedBytes[39], (short) (encodedBytes[39] | 0xb0), (byte) (keyMask & 0x1b))).booleanValue());
        herd.setMuted(reader.getBoolean(decode((byte) encodedBytes[46], (short) (keyMask & 0x1d8), (byte) encodedBytes[111])).booleanValue());
        herd.setPrivate(reader.getBoolean(decode((byte) encodedBytes[30], (short) -encodedBytes[103], (byte) encodedBytes[39])).booleanValue());
        herd.setVerified(reader.getBoolean(decode((byte) encodedBytes[71], (short) (encodedBytes[71] | 0x39), (byte) (keyMask & 0x1b))).booleanValue());
        herd.setFeatured(reader.getBoolean(decode((byte) encodedBytes[9], (short) encodedBytes[23], (byte) (encodedBytes[23] | 0x13))).booleanValue());
        herd.setHidden(reader.getBoolean(decode((byte) encodedBytes[39], (short) encodedBytes[87], (byte) (keyMask & 0x1b))).booleanValue());
        // Unlike the other boolean reads, this one passes false as an explicit default to
        // getBooleanOrDefault.
        herd.setNotificationsEnabled(reader.getBooleanOrDefault(decode((byte) encodedBytes[106], (short) 90, (byte) encodedBytes[111]), Boolean.valueOf(false)).booleanValue());
        herd.setMemberCount(reader.getInt(decode((byte) encodedBytes[111], (short) 129, (byte) encodedBytes[36])));
        return herd;
    }

    /**
     * Builds a Herd from a server-style object in which every key is optional. Absent strings
     * become empty, absent flags become false and an absent member count becomes zero.
     */
    public Herd fromJson(JSONObject json) {
        Herd herd = new Herd();
        // The inner optString is evaluated first, so the second key's value, or "", serves as the
        // fallback when the first key is absent. Name uses the same two-key pattern.
        herd.setHerdId(json.optString(decode((byte) encodedBytes[4], (short) 144, (byte) encodedBytes[43]), json.optString(decode((byte) encodedBytes[4], (short) (keyMask + 5), (byte) encodedBytes[39]), "")));
        herd.setName(json.optString(decode((byte) encodedBytes[16], (short) encodedBytes[95], (byte) encodedBytes[16]), json.optString(decode((byte) encodedBytes[9], (short) (encodedBytes[9] | 0xa0), (byte) encodedBytes[30]), "")));
        herd.setHandle(json.optString(decode((byte) encodedBytes[46], (short) -encodedBytes[112], (byte) encodedBytes[24]), ""));
        herd.setColor(json.optString(decode((byte) encodedBytes[4], (short) 177, (byte) encodedBytes[39]), ""));
        herd.setLatitude(json.optString(decode((byte) encodedBytes[9], (short) encodedBytes[106], (byte) encodedBytes[30]), ""));
        herd.setLongitude(json.optString(decode((byte) encodedBytes[39], (short) (keyMask & 0xbd), (byte) encodedBytes[30]), ""));
        // JSON flags arrive as integers. Only exactly 1 maps to true, so 0, 2 or a missing key all
        // give false.
        herd.setJoined(json.optInt(decode((byte) encodedBytes[39], (short) (encodedBytes[39] | 0xb0), (byte) (keyMask & 0x1b)), 0) == 1);
        herd.setMuted(json.optInt(decode((byte) encodedBytes[46], (short) (keyMask & 0x1d8), (byte) encodedBytes[111]), 0) == 1);
        herd.setPrivate(json.optInt(decode((byte) encodedBytes[30], (short) -encodedBytes[103], (byte) encodedBytes[39]), 0) == 1);
        herd.setModerator(json.optInt(decode((byte) encodedBytes[36], (short) (keyMask & 0x1cb), (byte) encodedBytes[30]), 0) == 1);
        herd.setVerified(json.optInt(decode((byte) encodedBytes[71], (short) (encodedBytes[71] | 0x39), (byte) (keyMask & 0x1b)), 0) == 1);
        herd.setFeatured(json.optInt(decode((byte) encodedBytes[9], (short) encodedBytes[23], (byte) (encodedBytes[23] | 0x13)), 0) == 1);
        herd.setHidden(json.optInt(decode((byte) encodedBytes[39], (short) encodedBytes[87], (byte) (keyMask & 0x1b)), 0) == 1);
        herd.setOwner(json.optInt(decode((byte) encodedBytes[23], (short) (encodedBytes[23] | 0x4e), (byte) encodedBytes[46]), 0) == 1);
        herd.setDefaultHerd(json.optInt(decode((byte) encodedBytes[71], (short) (encodedBytes[71] | 0x9b), (byte) encodedBytes[23]), 0) == 1);
        // With no default given, org.json's optInt returns 0 when the key is missing or not a
        // number.
        herd.setMemberCount(json.optInt(decode((byte) encodedBytes[106], (short) 107, (byte) encodedBytes[36])));
        return herd;
    }

    // Rebuilds a string from the byte table: each following char is the previous one minus the table byte plus one.
    private static String decode(int lengthBase, short offset, short seed) {
        // The index starts four entries past offset, and the length is lengthBase + 3. For
        // instance, a lengthBase of 2 gives 5 chars and reads table entries offset+4 through
        // offset+7. lengthBase must be at least -2, and the run must stay inside the table, or an
        // array exception is thrown.
        int index = offset + 4;
        int length = lengthBase + 3;
        int value = 118 - seed;
        byte[] result = new byte[length];
        int position = 0;
        while (true) {
            result[position++] = (byte) value;
            if (position == length) {
                break;
            }
            value = value - encodedBytes[index++] + 1;
        }
        // The two-argument byte constructor puts 0 in each char's high byte, so each byte becomes
        // one char from 0 to 255. intern returns the canonical instance, so repeated calls share
        // one string.
        return new String(result, 0).intern();
    }
}
