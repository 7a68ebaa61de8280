// Stands in for the messaging SDK: its database, which runs callbacks on an SQLiteDatabase.
package com.calroto.sdk.lsdka.lsdke;

import android.database.sqlite.SQLiteDatabase;

public class f {
    public interface u2ca {
        Object ˊ(SQLiteDatabase db);
    }

    public interface if_ {
        Object ˋ(SQLiteDatabase db);
    }
}
