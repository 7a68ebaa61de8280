package com.dradetor.yak.data.models;
import android.os.Parcelable;
import android.text.TextUtils;
import unnamed.BaseModel;
import unnamed.ModelItem;

public class Yak extends BaseModel implements ModelItem, Parcelable {
    // Opaque control-flow counters; they only change state, never results.
    private static int branchCounter = 0;
    private static int branchSeed = 1;
    public boolean flag;
    public String yakId;
    public String body;
    public int index;
    public String handle2;
    public String location;
    public String imageUrl;
    public String address;
    public String city;
    public String ownerBadge;
    public String groupId;

    public boolean isOwned(){
        try {
            // A null or empty groupId returns false before any decoding.
            if (TextUtils.isEmpty(groupId)) {
                return false;
            }
            int i = branchSeed + 9;
            branchCounter = i % 128;
            String str = groupId;
            byte readByte = (byte) STRING_DATA[80];
            short readShort = (short) STRING_DATA[36];
            // Both branches give the same result: true exactly when groupId differs, ignoring
            // case, from the decoded string. The counters only pick the path.
            if (i % 2 != 0) {
                return !str.equalsIgnoreCase(decodeString(readByte, readShort, (byte) readShort));
            }
            if (str.equalsIgnoreCase(decodeString(readByte, readShort, (byte) readShort))) {
                return false;
            }
            branchSeed = (branchCounter + 63) % 128;
            return true;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public boolean hasImage(){
        if (TextUtils.isEmpty(imageUrl)) {
            return false;
        }
        branchSeed = (branchCounter + 65) % 128;
        return true;
    }

    public boolean hasThumb(){
        // The thumbnail check reads address, not imageUrl.
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        branchSeed = (branchCounter + 49) % 128;
        return true;
    }

    /**
     * Same rule as isOwned, but tested against ownerBadge, with the same decoded string.
     */
    public boolean isVideo(){
        try {
            if (TextUtils.isEmpty(ownerBadge)) {
                return false;
            }
            int i = branchSeed + 71;
            branchCounter = i % 128;
            String str = ownerBadge;
            byte readByte = (byte) STRING_DATA[80];
            short readShort = (short) STRING_DATA[36];
            if (i % 2 != 0) {
                return !str.equalsIgnoreCase(decodeString(readByte, readShort, (byte) readShort));
            }
            if (str.equalsIgnoreCase(decodeString(readByte, readShort, (byte) readShort))) {
                return false;
            }
            branchCounter = (branchSeed + 25) % 128;
            return true;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public boolean isUnindexed(){
        // Only -1 counts as unindexed. Every other value, negative ones included, returns false.
        if (index != -1) {
            return false;
        }
        branchCounter = (branchSeed + 87) % 128;
        return true;
    }

    @Override
    public String getTitle(){
        return yakId;
    }

    // Decodes a string of s3 + 1 bytes from STRING_DATA; each byte adds the next table entry to the previous one.
    private static String decodeString(short s, short s2, short s3) {
        try {
            // The length must be at least 1, since the first byte is stored before the length is
            // checked.
            int length = s3 + 1;
            int value = 121 - s;
            int position = 0;
            byte[] data = STRING_DATA;
            int offset = 144 - s2;
            byte[] bArr = new byte[length];
            int previous = 0;
            int delta = 0;
            boolean advance = false;
            if (data == null) {
                previous = length;
                delta = offset;
                int i = branchCounter + 23;
                branchSeed = i % 128;
                if (i % 2 == 0) {
                    offset++;
                    value = previous + delta - 9;
                } else {
                    advance = true;
                }
            }
            while (true) {
                if (advance) {
                    offset++;
                    value = previous + delta - 9;
                    branchCounter = (branchSeed + 97) % 128;
                }
                advance = true;
                bArr[position] = (byte) value;
                if (++position == length) {
                    break;
                }
                previous = value;
                delta = data[offset];
                branchCounter = (branchSeed + 11) % 128;
            }
            // With a high byte of 0, each byte maps to the char 0–255 of its unsigned value. No
            // charset is used. Interning makes equal results share one instance.
            return new String(bArr, 0).intern();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * T is inferred as an unchecked type at call sites, so a checked Throwable passes through
     * without being declared. The return type lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
