// Stands in for the messaging SDK: a query that opens a cursor and reads its rows.
package com.calroto.sdk.internal.storage.sqlite.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public interface CursorQuery {
    default Cursor createCursor(SQLiteDatabase db) {
        return null;
    }

    default Object mapRow(SQLiteDatabase db, Cursor cursor) {
        return null;
    }

    default Cursor query(SQLiteDatabase db) {
        return null;
    }

    default Object readResult(SQLiteDatabase db, Cursor cursor) {
        return null;
    }
}
