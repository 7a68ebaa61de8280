/*
 * Opens its cursor through a different helper than EntityListQuery, but parses rows with the same
 * helper into the same element type; db is unused.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public final class SecondaryEntityListQuery implements com.calroto.sdk.lsdka.lsdke.lsdkc.b.if_ {
    @Override
    public Cursor ˊ(SQLiteDatabase db) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.b_2.ˉ(db);
    }

    public List<com.calroto.sdk.lsdka.lsdki.d> parseList(SQLiteDatabase db, Cursor c) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.a.ʼ(c);
    }

    @Override
    public Object ˋ(SQLiteDatabase db, Cursor c) {
        return parseList(db, c);
    }
}
