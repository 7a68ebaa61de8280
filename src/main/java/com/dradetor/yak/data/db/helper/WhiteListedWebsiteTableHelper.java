/*
 * Reads and writes the white-listed website table, converting between PostMetadata and database
 * rows with ResultRowMapper. Reads return a fixed-size array filled in cursor order, which is set
 * by a decoded orderBy string. Writes insert a whole list inside one transaction.
 */
package com.dradetor.yak.data.db.helper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dradetor.yak.data.db.TeldaNexSQLiteOpenHelper;
import com.dradetor.yak.data.db.table.TableNameHelper;
import com.dradetor.yak.data.db.table.WhiteListedWebsiteTable;

import java.util.List;

import unnamed.PostMetadata;
import unnamed.ResultRowMapper;

public class WhiteListedWebsiteTableHelper {

    public static PostMetadata[] getAllWhiteListedWebsites(){
        SQLiteDatabase database = TeldaNexSQLiteOpenHelper.get().getWritableDatabase();
        String tableName = TableNameHelper.getTableName(WhiteListedWebsiteTable.class);
        // Only orderBy is set, rebuilt by decodeString, so every column and every row is returned.
        Cursor cursor = database.query(tableName, null, null, null, null, null, decodeString(0, (short)-1, (short)0).intern());
        // The array is sized from getCount, so an empty table yields an empty array and the loop
        // body never runs.
        PostMetadata[] websites = new PostMetadata[cursor.getCount()];

        ResultRowMapper resultRowMapper = new ResultRowMapper();

        if ( cursor.moveToFirst() ){
            int index = 0;
            do {
                PostMetadata website = resultRowMapper.fromCursor(cursor);
                websites[index] = website;
                index++;
            } while ( cursor.moveToNext() );
        }

        cursor.close();
        return websites;
    }

    public static void insertWebsites(List<PostMetadata> metadata){
        SQLiteDatabase database = TeldaNexSQLiteOpenHelper.get().getWritableDatabase();
        database.beginTransaction();
        try {
            ResultRowMapper resultRowMapper = new ResultRowMapper();
            for ( PostMetadata website : metadata ){
                database.insert(TableNameHelper.getTableName(WhiteListedWebsiteTable.class), null, resultRowMapper.toContentValues(website));
            }
            database.setTransactionSuccessful();
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    private static final byte[] encodedBytes = {69, 24, -14, -44, -5, -30, -10, 51, -51, -36, -2};

    // Rebuilds a string from encodedBytes: each following byte is subtracted from a running value
    private static String decodeString(int lengthStep, short start, short base) {
        int index = start + 4;
        // lengthStep 0 gives 8 bytes. Each byte after the first is the previous value minus
        // (source[index] + 18), and reading starts at start + 5.
        int length = 8 - lengthStep * 2;
        byte[] source = encodedBytes;
        int value = base * 2 + 110;
        int position = 0;
        byte[] result = new byte[length];
        int last = length - 1;
        while (true) {
            index++;
            result[position] = (byte) value;
            if (position == last) {
                return new String(result, 0);
            }
            position++;
            value = value - source[index] - 18;
        }
    }
}
