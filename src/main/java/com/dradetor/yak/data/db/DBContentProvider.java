/*
 * Serves the app's SQLite tables through the ContentProvider interface, treating the URI path with
 * a decoded prefix removed as the table name. Each CRUD method resolves that name with
 * getTableName and hands the call to the shared TeldaNexSQLiteOpenHelper database. AUTHORITY and
 * CONTENT_URI are built once in the static initializer from strings that decodeString rebuilds
 * from encodedBytes.
 */
package com.dradetor.yak.data.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import unnamed.AppStringUtils;

public class DBContentProvider extends ContentProvider {

    private static final byte[] encodedBytes = {90, 54, 72, -74, -4, -9, -17, 11, -24, 11, -17, 0, -7, 6, -7, 0, -21, 3, 0, -64,
            -17, -6, -8, -5, 38, -7, 0, -21, 3, 0, -42, 28, -9, 1, -19, -11, -5, 7, 6, -8, -69, 69, -22, -4, -67, 69,
            -30, 4};

    public static final String AUTHORITY;
    public static final Uri CONTENT_URI;

    static {
        // AUTHORITY must be assigned first because CONTENT_URI appends it. The base argument is
        // decoded with the same arguments as the check in buildAuthority, so no base segment is
        // added.
        AUTHORITY = buildAuthority(decodeString((byte) -1, 65, (short) 7), decodeString((byte) 17, 21, (short) 0));
        CONTENT_URI = Uri.parse(decodeString((byte) 8, 52, (short) 7) + AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int delete( Uri uri, String selection, String[] selectionArgs ){
        String table = getTableName(uri);
        return TeldaNexSQLiteOpenHelper.get().getWritableDatabase().delete(table, selection, selectionArgs);
    }

    @Override
    public String getType( Uri uri ){
        return null;
    }

    @Override
    public Uri insert( Uri uri, ContentValues values ){
        String table = getTableName(uri);
        long id = TeldaNexSQLiteOpenHelper.get().getWritableDatabase().insert(table, null, values);
        // The row id is appended to CONTENT_URI, not to the caller's uri. A failed insert returns
        // -1, which then ends up in the returned path.
        return Uri.withAppendedPath(CONTENT_URI, String.valueOf(id));
    }

    @Override
    public Cursor query( Uri uri, String[] strings, String s, String[] strings1, String s1 ){
        String table = getTableName(uri);
        return TeldaNexSQLiteOpenHelper.get().getReadableDatabase().query(table, strings, s, strings1, null, null, s1);
    }

    @Override
    public int update( Uri uri, ContentValues contentValues, String s, String[] strings ){
        String table = getTableName(uri);
        return TeldaNexSQLiteOpenHelper.get().getWritableDatabase().update(table, contentValues, s, strings);
    }

    public static String getTableName(Uri contentUri){
        String path = contentUri.getPath();
        // replace removes every occurrence of the prefix, not only a leading one.
        return path.replace(decodeString((byte) 33, 0, (short) 16), "");
    }

    public static String buildAuthority(String base, String packageName) {
        StringBuilder authority = new StringBuilder(decodeString((byte) 33, 52, (short) 6));

        // base is added only when it is non-blank and differs from the default decoded value. For
        // example, base "x" and packageName "p" give the prefix followed by ".x.p".
        if ( !AppStringUtils.isBlank(base) ) {
            if ( !base.equals(decodeString((byte) -1, 65, (short) 7)) ) {
                authority.append('.');
                authority.append(base);
            }
        }

        authority.append('.');
        authority.append(packageName);

        return authority.toString();
    }

    // Rebuilds a string from encodedBytes: each following byte is added to a running value
    private static String decodeString(byte start, int base, short lengthOffset) {
        byte[] source = encodedBytes;
        // The output is 17 - lengthOffset bytes long, so lengthOffset 7 gives 10. The first byte
        // is base + 47, and each later byte adds source[index] + 6 to the running value. Reading
        // starts at start + 5 because index is incremented before it is used.
        int length = 17 - lengthOffset;
        byte[] result = new byte[length];
        int last = length - 1;
        int index = start + 4;
        int value = base + 47;
        int position = 0;
        while (true) {
            index++;
            result[position] = (byte) value;
            if (position == last) {
                return new String(result, 0).intern();
            }
            position++;
            value = value + source[index] + 6;
        }
    }
}
