// Stands in for the messaging SDK: its SQL delete of a conversation.
package com.calroto.sdk.internal.storage.sqlite;

import android.database.sqlite.SQLiteDatabase;

public class a {
    public static void g(SQLiteDatabase db, Long conversationId) {
    }
}
