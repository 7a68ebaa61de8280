/*
 * Writes one caller-built row into the table named for BlockedYakTable, using the shared helper's
 * writable database.
 */
package com.dradetor.yak.data.db.helper;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.dradetor.yak.data.db.TeldaNexSQLiteOpenHelper;
import com.dradetor.yak.data.db.table.BlockedYakTable;
import com.dradetor.yak.data.db.table.TableNameHelper;

public class BlockedYakTableHelper {

    public static void insertNewBlockedYak(ContentValues contentValues){
        SQLiteDatabase database = TeldaNexSQLiteOpenHelper.get().getWritableDatabase();
        String tableName = TableNameHelper.getTableName(BlockedYakTable.class);
        // The returned row id is discarded, so a failed insert is not reported.
        database.insert(tableName, null, contentValues);
    }
}
