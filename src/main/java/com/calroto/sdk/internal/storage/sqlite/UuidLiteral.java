/*
 * Formats a UUID's bytes as an SQLite blob literal, X'...', with two uppercase hex digits per
 * byte.
 */
package com.calroto.sdk.internal.storage.sqlite;

import java.util.UUID;

import unnamed.UuidBytes;

public class UuidLiteral {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toBlobLiteral(UUID uuid) {

        byte[] id = UuidBytes.toBytes(uuid);
        char[] hexChars = new char[id.length * 2];
        for (int i = 0; i < id.length; i++) {
            // Masking turns a negative byte into the range 0 to 255; e.g. -1 becomes 255 and
            // prints as FF.
            int v = id[i] & 0xFF;
            hexChars[i * 2] = HEX_DIGITS[v >>> 4];
            hexChars[i * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        String hexLiteral = "X'" + new String(hexChars) + "'";
        return hexLiteral;
    }
}
