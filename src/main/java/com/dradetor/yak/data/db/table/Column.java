/*
 * Holds one column's name, type and attribute list, and turns them into a text fragment in
 * generateColumnSql. The fragment is the name, a decoded separator, the type's toString, then one
 * decoded or toString-based piece per attribute in list order. addAttribute and the constructor
 * both feed the same list, so attributes added after construction are also emitted.
 */
package com.dradetor.yak.data.db.table;

import java.util.ArrayList;
import java.util.Iterator;

public class Column {

    private ColumnType type;
    private String name;
    /**
     * Keeps insertion order and duplicates; generateColumnSql emits one piece per entry.
     */
    private ArrayList<ColumnAttribute> attributes = new ArrayList<>();
    private static final byte[] encodedBytes = {53, -55, -25, -113, -48, -3, -7, 50, -48, -9, 7, -2, -48, -3, -7, 50, -48, -9, 7, -2, 42, -55, 5, 3, -10, -6, 14, -50, -4, 7, -6, 10, -19, -9, 55, -45, 4, -22};
    /**
     * Only used in generateColumnSql, where 189 & 10 = 8.
     */
    private static int columnSeed = 189;

    public Column(String name, ColumnType type, ColumnAttribute... attributes) {
        this.name = name;
        this.type = type;
        // Passing an explicit null array throws NullPointerException here; the check only skips
        // the loop when no attributes are given.
        if (attributes.length > 0) {
            for (ColumnAttribute attribute : attributes) {
                this.attributes.add(attribute);
            }
        }
    }

    public ColumnType getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    public String generateColumnSql() {
        // lastIndex 0 yields a one-character string with no table bytes read; type is appended
        // through its toString.
        String s = name + decryptString((byte) 0, (short) 0, (byte) 0).intern() + type;
        Iterator<ColumnAttribute> iterator = attributes.iterator();
        while (iterator.hasNext()) {
            ColumnAttribute attribute = iterator.next();
            switch (attribute) {
                case UNIQUE:
                    // offset 15 and lastIndex 15: 16 chars, deltas read from indexes 12 through
                    // 26.
                    s += decryptString((byte) 0, (short) 15, (byte) 15).intern();
                    break;
                case NOT_NULL:
                    // lastIndex 8 gives 9 chars, with deltas read from indexes 4 through 11.
                    s += decryptString((byte) 0, (short) 23, (byte) (columnSeed & 10)).intern();
                    break;
                case PRIMARY_KEY:
                    // lastIndex 11 gives 12 chars, reading indexes 27 through 37, the last entry
                    // of the array.
                    s += decryptString((byte) 0, (short) 0, (byte) 11).intern();
                    break;
                default:
                    // Any other attribute gets the same one-character separator followed by its
                    // toString.
                    s += decryptString((byte) 0, (short) 0, (byte) 0).intern() + attribute.toString();
                    break;
            }
        }
        return s;
    }


    public void addAttribute(ColumnAttribute attribute) {
        attributes.add(attribute);
    }

    // Decodes a string from the encoded table; each next char is the previous one minus a table delta minus 2.
    private static String decryptString(byte start, short offset, byte lastIndex) {
        // readIndex is incremented before each read, so the first delta comes from index 27 -
        // offset.
        int readIndex = 26 - offset;
        int outIndex = 0;
        // lastIndex -1 gives an empty array that fails on the first store; anything lower throws
        // NegativeArraySizeException.
        int length = lastIndex + 1;
        int value = start * 3 + 32;
        byte[] bytes = encodedBytes;
        byte[] tempBytes = new byte[length];
        int endIndex = length - 1;
        if (bytes == null) {
            value = value - readIndex - 2;
        }
        while (true) {
            tempBytes[outIndex] = (byte) value;
            if (outIndex == endIndex) {
                // Unlike BlockedYakTable's version this does not intern; generateColumnSql interns
                // each result itself.
                return new String(tempBytes, 0);
            }
            readIndex++;
            outIndex++;
            value = value - bytes[readIndex] - 2;
        }
    }
}
