// Stands in for the messaging SDK: its SQL queries.
package com.calroto.sdk.internal.storage.sqlite.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.UUID;

import unnamed.MessagesAdapter;

public class QueryHelper {
    public static Cursor queryMessages(SQLiteDatabase db, MessagesAdapter conversation, UUID conversationId) {
        // Returns null here instead of a cursor over the conversation's message rows, so callers
        // read no messages.
        return null;
    }

    public static Cursor queryById(SQLiteDatabase db, Long rowId) {
        // Also returns null rather than the row's cursor.
        return null;
    }
}
